// Stand-in for Google Mobile Ads (no ad service is rebuilt): the ad events the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
