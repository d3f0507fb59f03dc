// Stand-in for Google Mobile Ads (no ad service is rebuilt): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        // Only logs; the SDK starts its ad services here.
        Log.i("MobileAds", "initialize " + applicationCode);
    }
}
