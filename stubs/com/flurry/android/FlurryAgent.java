// Stand-in for the Flurry analytics SDK (not rebuilt): logs the events it is given and sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static boolean logEnabled;
    private static String apiKey;

    public static void setLogEnabled(boolean enabled) {
        // Never read, so logEvent logs regardless; in Flurry this flag switches the SDK's own
        // logging.
        logEnabled = enabled;
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void logEvent(String eventName) {
        Log.i("FlurryAgent", eventName);
    }
}
