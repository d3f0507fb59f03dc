// Stand-in for Google Mobile Ads (no ad service is rebuilt): a banner view that layouts inflate; it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No check that an ad size and unit ID are set; the SDK throws without them.
        request = adRequest;
    }
}
