/*
 * Shows the maths menu with three styled title buttons, a banner ad and screen tracking, and
 * routes each tap to the next screen. onCreate loads the ad and reports the screen view. It then
 * wires the three LinearLayout buttons to this activity as click listener and to one shared
 * TouchShaderListener. onClick logs the choice to Flurry and Firebase, then opens
 * BasicMathActivity or MathsCategoryActivity. MathsCategoryActivity gets a "type" extra of "place"
 * or "order", which decides the pair of buttons that screen keeps.
 */
package com.norvirel.marathi_balwadi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import app.tools.OutlineSpan;
import app.tools.TouchShaderListener;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

public class MathsActivity extends AppCompatActivity implements android.view.View.OnClickListener{

    public FirebaseAnalytics firebaseAnalytics;

    public LinearLayout basicMathButton,decimalPlaceButton,orderButton;
    public TextView textBasicMath,textDecimalPlace,textOrder;
    public SpannableString basicMathsTitle, digitPlaceTitle, numberOrderTitle;
    public OutlineSpan styleSpan;
    public TouchShaderListener touchListener;
    public AdView adView;
    public Handler handler;
    public Runnable pendingRunnable;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if(handler!=null)
            handler.removeCallbacks(pendingRunnable);
    }

    /**
     * Branches on the tapped view's id, and a view with any other id does nothing. Each branch
     * logs a string resource to Flurry, then logs a Firebase event whose name is also the bundle
     * key carrying that same string.
     */
    @Override
    public void onClick(View v) {

        Intent intent ;
        if (v.getId() == R.id.btnBasicMath)
        {
            FlurryAgent.logEvent(getString(R.string.event_basic_maths));
            Bundle bundle = new Bundle();
            bundle.putString("event_maths_operation", getString(R.string.event_basic_maths));
            firebaseAnalytics.logEvent("event_maths_operation", bundle);

            intent = new Intent(this,BasicMathActivity.class);
            startActivity(intent);

        }
        else if (v.getId() == R.id.btnDecimalPlace)
        {
            FlurryAgent.logEvent(getString(R.string.event_digit_place));
            Bundle bundle = new Bundle();
            bundle.putString("event_digitPlace", getString(R.string.event_digit_place));
            firebaseAnalytics.logEvent("event_digitPlace", bundle);

            intent = new Intent(this,MathsCategoryActivity.class);
            // MathsCategoryActivity never tests for "place"; any value other than "order" makes it
            // show the decimal-place buttons.
            intent.putExtra("type", "place");
            startActivity(intent);

        }
        else if (v.getId() == R.id.btnOrder)
        {
            FlurryAgent.logEvent(getString(R.string.event_number_order));
            Bundle bundle = new Bundle();
            bundle.putString("event_numberOrder", getString(R.string.event_number_order));
            firebaseAnalytics.logEvent("event_numberOrder", bundle);

            intent = new Intent(this,MathsCategoryActivity.class);
            // "order" is the one value MathsCategoryActivity checks; it keeps btn_introduction_asc
            // and btn_quiz_asc and hides the decimal pair.
            intent.putExtra("type", "order");
            startActivity(intent);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maths);
        //Setting up banner ads
        adView = findViewById(R.id.adView);
        // A default request with no extra targeting; the ad loads asynchronously while onCreate
        // continues.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        trackScreen();

        // Assigned before the setOnClickListener calls below, because onClick uses this field
        // without a null check.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        touchListener = new TouchShaderListener();
        // This single OutlineSpan instance, built with 8, is attached to all three titles below.
        styleSpan = new OutlineSpan(8);

        basicMathButton = (LinearLayout) findViewById(R.id.btnBasicMath);
        decimalPlaceButton = (LinearLayout) findViewById(R.id.btnDecimalPlace);
        orderButton = (LinearLayout) findViewById(R.id.btnOrder);

        textBasicMath = (TextView) findViewById(R.id.textBasicMath);
        textDecimalPlace = (TextView) findViewById(R.id.textDecimalPlace);
        textOrder = (TextView) findViewById(R.id.textOrder);

        orderButton.setOnClickListener(this);
        basicMathButton.setOnClickListener(this);
        decimalPlaceButton.setOnClickListener(this);

        orderButton.setOnTouchListener(touchListener);
        basicMathButton.setOnTouchListener(touchListener);
        decimalPlaceButton.setOnTouchListener(touchListener);

        //Apply the title span to each title
        basicMathsTitle = new SpannableString(getString(R.string.basicMaths));
        // The span runs from 0 to the full string length, so it covers every character of the
        // title.
        basicMathsTitle.setSpan(styleSpan, 0, getString(R.string.basicMaths).length(), 0);
        textBasicMath.setText(basicMathsTitle, TextView.BufferType.SPANNABLE);

        digitPlaceTitle = new SpannableString(getString(R.string.digitPlace));
        digitPlaceTitle.setSpan(styleSpan, 0, getString(R.string.digitPlace).length(), 0);
        textDecimalPlace.setText(digitPlaceTitle, TextView.BufferType.SPANNABLE);

        numberOrderTitle = new SpannableString(getString(R.string.numberOrder));
        numberOrderTitle.setSpan(styleSpan, 0, getString(R.string.numberOrder).length(), 0);
        textOrder.setText(numberOrderTitle, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Casts the Application to AnalyticsClass, so the app must run with that class as its
     * Application or this throws ClassCastException. It sends one screen-view hit under a fixed
     * screen name, then turns on advertising-ID collection on the same tracker.
     */
    public void trackScreen() {

        AnalyticsClass application = (AnalyticsClass) getApplication();
        Tracker t = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        t.setScreenName("Maths Main Category Activity Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.enableAdvertisingIdCollection(true);
    }

}
