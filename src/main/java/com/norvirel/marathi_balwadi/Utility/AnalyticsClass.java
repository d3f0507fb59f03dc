package com.norvirel.marathi_balwadi.Utility;

import android.app.Application;
import android.content.Context;

import c.a.a.a_2;
import c.b.b.b.b.c_2;
import c.b.b.b.b.i;

import com.norvirel.marathi_balwadi.R;

import java.util.HashMap;

/**
 * Custom Application class that keeps one {@link c_2} tracker per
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
    public HashMap<TrackerName, i> trackers = new HashMap<TrackerName, i>();

    /**
     * Called when the application is starting, before any activity, service, or receiver objects (excluding content providers) have been created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        /*Logger Disabled*/
        a_2.a(false);
        /*Initialize Session with the FLURY_API_KEY*/
        a_2.a(this,getResources().getString(R.string.flury_api_key));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext( base );

    }

    /**
     * Synchronized so that concurrent first calls for the same key build only one tracker.
     */
    synchronized public i getTracker(TrackerName trackerId) {

        if (!trackers.containsKey(trackerId)) {

           c_2 analytics = c_2.a((Context) this);
            analytics.f().a(0);
            i t;
            // APP_TRACKER is built from PROPERTY_ID. Every other key reads an XML config, and any
            // key that is not GLOBAL_TRACKER gets the ecommerce one.
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.b(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.a(R.xml.global_tracker);
            } else {
                t = analytics.a(R.xml.ecommerce_tracker);
            }

            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }
}
