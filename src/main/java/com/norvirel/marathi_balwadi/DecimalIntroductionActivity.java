/*
 * Shows a grid for a fixed number converted digit by digit into Marathi numerals, with a banner ad
 * and a screen-view hit on creation. convertToMarathi maps each digit through two parallel
 * string-array resources, and IntroGridAdapter receives the resulting list. showText writes into
 * the text view found in onCreate.
 */
package com.norvirel.marathi_balwadi;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.IntroGridAdapter;

import com.google.android.gms.ads.AdView;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import java.util.ArrayList;
import java.util.Arrays;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class DecimalIntroductionActivity extends AppCompatActivity {
    public GridView gridView;
    public TextView textView;

    //Ads
    public AdView adView;


    //Method for convert English number to Marathi number
    public final ArrayList<String> convertToMarathi(String num) {

        // Splits the input into one-character strings so each can be matched against the
        // english_numbers entries.
        char[] chars = num.toCharArray();
        String[] digits = new String[chars.length];
        for (int i = 0; i < chars.length; i++) {
            digits[i] = String.valueOf(chars[i]);
        }
        String[] englishDigits = getResources().getStringArray(R.array.english_numbers);
        String[] marathiDigits = getResources().getStringArray(R.array.marathi_numbers);
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < digits.length; i++) {
            // A character's index in english_numbers picks the entry at the same index in
            // marathi_numbers, so the two arrays must line up. A character missing from
            // english_numbers gives indexOf -1, and the array access throws. Example: "2576"
            // yields four entries, taken at the indices of "2", "5", "7" and "6".
            arrayList.add(marathiDigits[Arrays.asList(englishDigits).indexOf(digits[i])]);
        }
        return arrayList;
    }

    public void showText(String text) {
        textView.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maths_decimal_intro_activity);

        // Retrieve a reference to your AdView
        adView = (AdView) findViewById(R.id.adView);
        // Initiate a generic request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load your adView
        adView.loadAd(adRequest);
        trackScreen();
        gridView = (GridView) findViewById(R.id.gridView1);
        textView = (TextView) findViewById(R.id.textView);
        // The number is fixed at "2576", so the adapter always gets four converted entries;
        // textView is assigned just before, so showText works once the grid exists.
        gridView.setAdapter(new IntroGridAdapter(this, convertToMarathi("2576")));

    }

    /**
     * Needs the Application object to be an AnalyticsClass; the hit is sent before advertising-id
     * collection is switched on.
     */
    public void trackScreen() {
        Tracker myTracker;
        //Tracker
        AnalyticsClass application = (AnalyticsClass) getApplication();
        myTracker = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        myTracker.setScreenName("Decimal Intro Activity Screen");
        myTracker.send(new HitBuilders.ScreenViewBuilder().build());
        myTracker.enableAdvertisingIdCollection(true);
    }
}
