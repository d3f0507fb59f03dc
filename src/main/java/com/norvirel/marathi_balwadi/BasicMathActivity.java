/*
 * Shows four arithmetic buttons. When one is tapped, it logs the choice to Flurry and Firebase,
 * hides the buttons and swaps the matching quiz fragment into a frame layout, adding a back-stack
 * entry. A back press while an entry exists reverses this: it hides the frame, shows the buttons
 * again and pops the entry. onCreate loads a banner ad, sends a screen view to the app's analytics
 * tracker and looks up the button row. The frame is looked up in onResume, so both views are set
 * before a user tap can reach mathOperation.
 */
package com.norvirel.marathi_balwadi;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.Tracker;

import app.arithmetic.quiz.AdditionFragment;
import app.arithmetic.quiz.DivisionFragment;
import app.arithmetic.quiz.MultiplicationFragment;
import app.arithmetic.quiz.SubtractionFragment;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

public class BasicMathActivity extends AppCompatActivity {
    /**
     * Assigned in onResume rather than onCreate; mathOperation and onBackPressed both dereference
     * it.
     */
    public FrameLayout fragmentContainer;
    public LinearLayout buttonLayout;
    /**
     * Holds only the most recent transaction and fragment; each tap replaces both.
     */
    public FragmentTransaction transaction;
    public Fragment fragment;
    public FirebaseAnalytics firebaseAnalytics;
    /*Ads*/
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_math);

        // Retrieve a reference to your AdView
        adView = (AdView) findViewById(R.id.adView);
        // Initiate a generic request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load your adView
        adView.loadAd(adRequest);
        trackScreen();
        // Must be set here, because every mathOperation branch logs through it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(BasicMathActivity.this);
        buttonLayout = (LinearLayout) findViewById(R.id.linearButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
    }

    //onClick button event
    public void mathOperation(View v) {
        //Flurry coding
        if (v.getId() == R.id.btnAddition) {
            // Each branch follows the same order: log to both services, swap visibility, then
            // replace whatever the container holds. The step is recorded on the back stack under
            // the same string used as the tag, so a back press can undo it. A view id that matches
            // none of the four buttons does nothing.
            FlurryAgent.logEvent(getString(R.string.event_maths_addition));
            Bundle bundle1 = new Bundle();
            bundle1.putString("event_BasicMaths_Addition", getString(R.string.event_maths_addition));
            firebaseAnalytics.logEvent("event_BasicMaths_Addition", bundle1);
            buttonLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new AdditionFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "com.norvirel.marathi_balwadi.Fragments.AdditionFragment");
            transaction.addToBackStack("com.norvirel.marathi_balwadi.Fragments.AdditionFragment");
            transaction.commit();
        } else if (v.getId() == R.id.btnSubtraction) {
            FlurryAgent.logEvent(getString(R.string.event_maths_subtraction));
            Bundle bundle2 = new Bundle();
            bundle2.putString("event_BasicMaths_Subtraction", getString(R.string.event_maths_subtraction));
            firebaseAnalytics.logEvent("event_BasicMaths_Subtraction", bundle2);
            buttonLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new SubtractionFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "com.norvirel.marathi_balwadi.Fragments.SubstractionFragment");
            transaction.addToBackStack("com.norvirel.marathi_balwadi.Fragments.SubstractionFragment");
            transaction.commit();
        } else if (v.getId() == R.id.btnMultiplication) {
            FlurryAgent.logEvent(getString(R.string.event_maths_multiplication));
            Bundle bundle3 = new Bundle();
            bundle3.putString("event_BasicMaths_Multiplication", getString(R.string.event_maths_multiplication));
            firebaseAnalytics.logEvent("event_BasicMaths_Multiplication", bundle3);
            buttonLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new MultiplicationFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "com.norvirel.marathi_balwadi.Fragments.MultiplicationFragment");
            transaction.addToBackStack("com.norvirel.marathi_balwadi.Fragments.MultiplicationFragment");
            transaction.commit();
        } else if (v.getId() == R.id.btnDivision) {
            FlurryAgent.logEvent(getString(R.string.event_maths_division));
            Bundle bundle4 = new Bundle();
            bundle4.putString("event_BasicMaths_Division", getString(R.string.event_maths_division));
            firebaseAnalytics.logEvent("event_BasicMaths_Division", bundle4);
            buttonLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new DivisionFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "com.norvirel.marathi_balwadi.Fragments.DivisionFragment");
            transaction.addToBackStack("com.norvirel.marathi_balwadi.Fragments.DivisionFragment");
            transaction.commit();
        }
    }


    @Override
    public void onBackPressed() {
        //just checking backstack count.If it is greater then 0 then pop previous fragment
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The views are swapped before the pop is queued. popBackStack runs asynchronously, so
            // the buttons reappear while the fragment is still being removed.
            fragmentContainer.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        } else {
            // With no back-stack entry, the default behaviour runs, which normally finishes the
            // activity.
            super.onBackPressed();
        }
    }

    /**
     * Casting getApplication() needs the Application object to be an AnalyticsClass, or a
     * ClassCastException stops onCreate. Advertising-id collection is switched on only after the
     * screen-view hit has been sent.
     */
    public void trackScreen() {
        Tracker myTracker;
        //Tracker
        AnalyticsClass application = (AnalyticsClass) getApplication();
        myTracker = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        myTracker.setScreenName("Basic Maths Activity Screen");
        myTracker.send(new HitBuilders.ScreenViewBuilder().build());
        myTracker.enableAdvertisingIdCollection(true);
    }
}
