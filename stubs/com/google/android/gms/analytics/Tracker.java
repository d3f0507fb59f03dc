// Stand-in for Google Analytics (not rebuilt): logs the screen views it is given and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        // Never read; in the SDK it adds advertising ID data to sent hits.
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        Log.i("Tracker", trackingId + " " + screenName + " " + params);
    }
}
