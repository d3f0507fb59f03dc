/*
 * Walks through the digits 1 to 4 in ascending or descending order, marking one more position
 * "true" per step. Each order keeps a step counter and a list of "true"/"false" strings. Whenever
 * the view changes, that list and the digits converted by toMarathiDigits go to a new
 * OrderIntroductionAdapter. nxtButton advances the active order, orderTypeClick switches order and
 * restarts it, and refreshClick restarts the active order.
 */
package com.norvirel.marathi_balwadi;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import app.adapters.OrderIntroductionAdapter;

import com.google.android.gms.ads.AdView;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import java.util.ArrayList;
import java.util.Arrays;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

public class OrderIntroductionActivity extends AppCompatActivity {

    public TextView orderLabel;
    public GridView gridView;
    /**
     * Index of the last position marked true; it is 0 at the start, and values past 3 change
     * nothing.
     */
    public int ascStep = 0, descStep = 0;
    /**
     * One entry per position plus a trailing one: onCreate fills index 0 with "true" and 1 to 4
     * with "false", and the resets touch only 0 to 3.
     */
    public ArrayList<String> ascStates = new ArrayList<>();
    public ArrayList<String> descStates = new ArrayList<>();
    public String ascOrderDigits = "1234";
    public String descOrderDigits = "4321";
    public Boolean isAscending = true;
    public AdView adView;

    public void showDescending() {
        gridView.setAdapter(new OrderIntroductionAdapter(this,toMarathiDigits(descOrderDigits), descStates));
    }

    public void trackScreen() {

        AnalyticsClass application = (AnalyticsClass) getApplication();
        Tracker t = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        t.setScreenName("Order Intro Activity Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.enableAdvertisingIdCollection(true);
    }

    /**
     * Maps each character to the Marathi entry at the same index it has in english_numbers. Every
     * character must appear there, otherwise indexOf returns -1 and the array lookup throws. For
     * "1234" the result has four entries in the same order.
     */
    public final ArrayList<String> toMarathiDigits(String source) {

        char[] array = source.toCharArray();
        String[] digits = new String[array.length];
        for (int i = 0; i < array.length; i++)
            digits[i] = String.valueOf(array[i]);

        String[] englishDigits = getResources().getStringArray(R.array.english_numbers);
        String[] marathiDigits = getResources().getStringArray(R.array.marathi_numbers);

        ArrayList<String> numberList = new ArrayList<>();
        for (String digit : digits) {
            String nextDigit = marathiDigits[Arrays.asList(englishDigits).indexOf(digit)];
            numberList.add(nextDigit);
        }

        return numberList;
    }

    public void showAscending() {
        gridView.setAdapter(new OrderIntroductionAdapter(this, toMarathiDigits(ascOrderDigits), ascStates));
    }

    /**
     * Each call moves the active order one step. The first three calls mark positions 1, 2 and 3
     * true and rebuild the grid, and later calls only raise the counter.
     */
    public void nxtButton(View view) {
        if (isAscending) {
            ascStep++;
            if (ascStep < 4) {
                ascStates.set(ascStep, "true");
                showAscending();
            }
        } else {
            descStep++;
            if (descStep < 4) {
                descStates.set(descStep, "true");
                showDescending();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maths_order_intro_activity);
        //Setting up banner ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        trackScreen();

        gridView = (GridView) findViewById(R.id.grid_asc);
        orderLabel = (TextView) findViewById(R.id.type);
        // The grid only displays; progress comes from the buttons.
        gridView.setEnabled(false);
        ascStates.add("true");
        for (int i = 0; i < 4; i++) {
            ascStates.add("false");
        }

        descStates.add("true");
        for (int i = 0; i < 4; i++) {
            descStates.add("false");
        }

        // Starts in ascending order with only the first position marked.
        showAscending();
    }

    /**
     * Switching resets the chosen order's step and marks, updates the label and shows that order.
     * The other order is reset the same way when it is chosen in turn.
     */
    public void orderTypeClick(View view) {

        switch (view.getId()) {
            case R.id.btn_asc:
                isAscending = true;
                ascStep = 0;
                orderLabel.setText(getResources().getString(R.string.asc_order));
                ascStates.set(0, "true");
                for (int i = 1; i < 4; i++) {
                    ascStates.set(i, "false");
                }
                gridView.setAdapter(new OrderIntroductionAdapter(this, toMarathiDigits(ascOrderDigits), ascStates));
                break;

            case R.id.btn_desc:
                descStep = 0;
                isAscending = false;
                orderLabel.setText(getResources().getString(R.string.desc_order));
                descStates.set(0, "true");
                for (int i = 1; i < 4; i++) {
                    descStates.set(i, "false");
                }
                gridView.setAdapter(new OrderIntroductionAdapter(this,toMarathiDigits(descOrderDigits), descStates));
                break;

            default:
                break;
        }
    }

    /**
     * Zeroes both step counters but resets the marks only for the order on screen. The other
     * order's marks are reset by orderTypeClick when it is next chosen.
     */
    public void refreshClick(View view) {
        ascStep = 0;
        descStep = 0;
        if (isAscending) {
            ascStates.set(0, "true");
            for (int i = 1; i < 4; i++) {
                ascStates.set(i, "false");
            }
            gridView.setAdapter(new OrderIntroductionAdapter(this, toMarathiDigits(ascOrderDigits), ascStates));

        } else {
            descStates.set(0, "true");
            for (int i = 1; i < 4; i++) {
                descStates.set(i, "false");
            }
            gridView.setAdapter(new OrderIntroductionAdapter(this, toMarathiDigits(descOrderDigits), descStates));
        }
    }
}
