/*
 * Second maths menu that shows one lesson's pair of buttons, an introduction and a quiz, chosen by
 * the "type" extra from MathsActivity. onCreate loads a banner ad, records the screen view, finds
 * the four buttons and hides the pair that does not belong to the requested type. buttonClick then
 * logs the choice to Flurry and Firebase and starts the matching introduction or quiz activity.
 */
package com.norvirel.marathi_balwadi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

public class MathsCategoryActivity extends AppCompatActivity {

    public Button introAscButton, introDeciButton, quizAscButton, quizDeciButton;
    public FirebaseAnalytics firebaseAnalytics;
    public String categoryType;
    public AdView adView;

    /**
     * Receives the tapped view, and a switch on its id picks one of four activities; any other id
     * falls to default and does nothing. One Bundle is created per call and filled only by the
     * case that runs, with the Firebase event name doubling as its key.
     */
    public void buttonClick(View view) {
        Intent intent;
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.btn_introduction_deci:
                FlurryAgent.logEvent(getString(R.string.event_digit_intro));
                bundle.putString("event_DecimalPlace_Intro", getString(R.string.event_digit_intro));
                firebaseAnalytics.logEvent("event_DecimalPlace_Intro", bundle);

                intent = new Intent(this, DecimalIntroductionActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_introduction_asc:
                FlurryAgent.logEvent(getString(R.string.event_order_intro));
                bundle.putString("event_NumberOrder_Intro", getString(R.string.event_order_intro));
                firebaseAnalytics.logEvent("event_NumberOrder_Intro", bundle);

                intent = new Intent(this, OrderIntroductionActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_quiz_deci:
                FlurryAgent.logEvent(getString(R.string.event_digit_quiz));
                bundle.putString("event_DecimalPlace_Quiz", getString(R.string.event_digit_quiz));
                firebaseAnalytics.logEvent("event_DecimalPlace_Quiz", bundle);

                intent = new Intent(this, DecimalQuizActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_quiz_asc:
                FlurryAgent.logEvent(getString(R.string.event_order_quiz));
                bundle.putString("event_NumberOrder_Quiz", getString(R.string.event_order_quiz));
                firebaseAnalytics.logEvent("event_NumberOrder_Quiz", bundle);

                intent = new Intent(this, OrderQuizActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maths_category_activity);
        //Setting up banner ad
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        trackScreen();

        // buttonClick reads this field without a null check, so it has to be set here in onCreate.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        introAscButton = (Button) findViewById(R.id.btn_introduction_asc);
        introDeciButton = (Button) findViewById(R.id.btn_introduction_deci);
        quizDeciButton = (Button) findViewById(R.id.btn_quiz_deci);
        quizAscButton = (Button) findViewById(R.id.btn_quiz_asc);

        // The "type" extra is required: without it getStringExtra returns null and equals throws.
        // Only "order" shows the order buttons; "place" or any other value shows the decimal-place
        // buttons.
        categoryType = getIntent().getStringExtra("type");
        if (categoryType.equals("order")) {
            quizDeciButton.setVisibility(View.GONE);
            introDeciButton.setVisibility(View.GONE);
        } else {
            quizAscButton.setVisibility(View.GONE);
            introAscButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as MathsActivity.trackScreen: it needs AnalyticsClass as the Application, sends
     * one screen view for the sub-category screen, then enables advertising-ID collection.
     */
    public void trackScreen() {

        AnalyticsClass application = (AnalyticsClass) getApplication();
        Tracker t = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        t.setScreenName("Maths Sub Category Activity Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.enableAdvertisingIdCollection(true);
    }
}
