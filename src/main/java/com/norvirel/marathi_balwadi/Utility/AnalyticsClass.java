package com.norvirel.marathi_balwadi.Utility;

import android.app.Application;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import com.norvirel.marathi_balwadi.R;

import java.util.HashMap;

/**
 * Custom Application class that keeps one {@link GoogleAnalytics} tracker per
 * {@link TrackerName} and starts event logging.
 *
 */
public class AnalyticsClass extends Application {

    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "UA-00000000-0";

    //Enum used to identify the tracker that needs to be used for tracking.
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }


    /**
     * Filled lazily by getTracker, one tracker per key, and reused on every later call.
     */
    public HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    /**
     * Called when the application is starting, before any activity, service, or receiver objects (excluding content providers) have been created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        /*Logger Disabled*/
        FlurryAgent.setLogEnabled(false);
        /*Initialize Session with the FLURY_API_KEY*/
        FlurryAgent.init(this,getResources().getString(R.string.flury_api_key));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext( base );

    }

    /**
     * Synchronized so that concurrent first calls for the same key build only one tracker.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {

        if (!trackers.containsKey(trackerId)) {

           GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(0);
            Tracker tracker;
            // APP_TRACKER is built from PROPERTY_ID. Every other key reads an XML config, and any
            // key that is not GLOBAL_TRACKER gets the ecommerce one.
            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }

            trackers.put(trackerId, tracker);

        }
        return trackers.get(trackerId);
    }
}
