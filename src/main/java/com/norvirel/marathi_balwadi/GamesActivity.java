/*
 * Games menu screen. It loads a banner ad, reports the screen view, and shows one outlined,
 * touch-shaded button. That button logs the choice to Flurry and Firebase Analytics before
 * starting MemoryGameActivity. All setup happens in onCreate, and onClick is the only other method
 * with work.
 */
package com.norvirel.marathi_balwadi;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

import app.tools.OutlineSpan;
import app.tools.TouchShaderListener;

import com.flurry.android.FlurryAgent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.google.android.gms.analytics.HitBuilders;

public class GamesActivity extends AppCompatActivity implements View.OnClickListener {

    public AdView adView;
    public FirebaseAnalytics analytics;
    public OutlineSpan textSpan;
    public TouchShaderListener touchListener;
    public LinearLayout memoryGameButton;
    public TextView memoryGameText;
    public SpannableStringBuilder titleText;

    /*=======================================================================
    onCreate is called after the Activity is started, first initialize all views
    ========================================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);

        //Initialize admob adview
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //track activity screen
        trackScreen();
        analytics = FirebaseAnalytics.getInstance(this);

        //span for the memory game title text
        textSpan = new OutlineSpan(8);
        touchListener = new TouchShaderListener();

        //memory game button
        memoryGameButton = (LinearLayout) findViewById(R.id.btnMemoryGame);
        memoryGameText = (TextView) findViewById(R.id.textMemoryGame);

        //set memory game button
        titleText = new SpannableStringBuilder(getString(R.string.memory_game));
        // The span covers the whole title, from 0 to the length of the same string resource.
        titleText.setSpan(textSpan, 0, getString(R.string.memory_game).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The SPANNABLE buffer type keeps the span on the text set into the TextView.
        memoryGameText.setText(titleText, TextView.BufferType.SPANNABLE);

        //set button listeners
        memoryGameButton.setOnTouchListener(touchListener);
        memoryGameButton.setOnClickListener(this);
    }



    /**
     * onResume and onBackPressed add nothing to the default behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //track page screen
    public void trackScreen() {
        AnalyticsClass analyticsApplication = (AnalyticsClass) getApplication();
        Tracker defaultTracker = analyticsApplication.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        defaultTracker.setScreenName("Games Activity Screen");
        defaultTracker.send(new HitBuilders.ScreenViewBuilder().build());
        defaultTracker.enableAdvertisingIdCollection(true);
    }


    /*****************************************************
     * Button on click listerner.
     * @param v - view.
     *******************************************************/
    @Override
    public void onClick(View v)
    {
        // Only the memory game button is handled; any other id falls through with no action.
        switch (v.getId())
        {
            case R.id.btnMemoryGame:
                FlurryAgent.logEvent(getString(R.string.event_memory_game));
                // Firebase gets the event with a bundle whose single string value is the same
                // event text sent to Flurry.
                Bundle params = new Bundle();
                params.putString("event_MemoryGame", getResources().getString(R.string.event_memory_game));
                analytics.logEvent("event_MemoryGame", params);
                startActivity(new Intent (this,MemoryGameActivity.class));
                break;
        }
    }
}
