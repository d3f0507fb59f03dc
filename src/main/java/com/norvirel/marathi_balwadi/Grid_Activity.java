/*
 * Barakhadi letter grid. It shows a banner ad, preloads an interstitial, and fills a GridView with
 * 35 letters, each on a background tile. A tap opens CanvasMainActivity with the tapped position
 * as the id extra. Every third tap first tries the interstitial and, when one is shown, defers the
 * launch until the ad is closed. clickCount and interstitialAd are the state shared between taps.
 */
package com.norvirel.marathi_balwadi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import app.adapters.GridAdapter;

import com.google.android.gms.ads.AdView;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.google.android.gms.analytics.HitBuilders;

public class Grid_Activity extends AppCompatActivity {

    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Taps since the last ad check; reset to 0 on the third, so it stays between 0 and 2 between
     * taps.
     */
    public int clickCount;
    /**
     * Five backgrounds repeated seven times give 35 entries, one per letter, so position p uses
     * background number p mod 5 plus 1; position 7 gets barakhadi_main_bg3.
     */
    public int[] backgroundResIds = {R.drawable.barakhadi_main_bg1,R.drawable.barakhadi_main_bg2,R.drawable.barakhadi_main_bg3,R.drawable.barakhadi_main_bg4,R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1,R.drawable.barakhadi_main_bg2,R.drawable.barakhadi_main_bg3,R.drawable.barakhadi_main_bg4,R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1,R.drawable.barakhadi_main_bg2,R.drawable.barakhadi_main_bg3,R.drawable.barakhadi_main_bg4,R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1,R.drawable.barakhadi_main_bg2,R.drawable.barakhadi_main_bg3,R.drawable.barakhadi_main_bg4,R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1,R.drawable.barakhadi_main_bg2,R.drawable.barakhadi_main_bg3,R.drawable.barakhadi_main_bg4,R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1,R.drawable.barakhadi_main_bg2,R.drawable.barakhadi_main_bg3,R.drawable.barakhadi_main_bg4,R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1,R.drawable.barakhadi_main_bg2,R.drawable.barakhadi_main_bg3,R.drawable.barakhadi_main_bg4,R.drawable.barakhadi_main_bg5};
    /**
     * 35 letters in grid order; a cell's position indexes this array and backgroundResIds
     * together.
     */
    public String[] letters = {"अ","क","ख","ग","घ","च","छ","ज","झ","ट","ठ","ड","ढ","ण","त","थ","द","ध","न",
    "प","फ","ब","भ","म","य","र","ल","व","श","ष","स","ह","ळ",
    "क्ष", "ज्ञ"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout);

        //Initialize admob adview
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //initialize interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Loaded once here and again after each close, so an ad can be ready for later third taps.
        interstitialAd.loadAd(interstitialRequest);

        //track activity screen
        trackScreen();
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new GridAdapter(this,letters,backgroundResIds));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    final int position, long id) {
                // Taps one and two open the canvas at once. Tap three resets the count and either
                // shows the ad or, when none is loaded, opens the canvas directly, and then the
                // cycle restarts.
                clickCount++;
                // every third tap shows the interstitial ad if it is ready
                if (clickCount == 3) {
                    clickCount = 0;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        System.out.println("GRID VIEW POSITION ***" + position);
                        // The id extra is the grid position, 0 to 34.
                        Intent i = new Intent(getApplicationContext(), CanvasMainActivity.class);
                        // sending data to another Activity
                        i.putExtra("id", position);
                        startActivity(i);
                    }
                    // A fresh listener replaces the previous one on each third tap and holds that
                    // tap's position, so closing the ad opens the canvas for the letter tapped and
                    // then requests the next interstitial.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            System.out.println("GRID VIEW POSITION ***"+position);
                            Intent i = new Intent(getApplicationContext(), CanvasMainActivity.class);
                            // sending data to another Activity
                            i.putExtra("id", position);
                            startActivity(i);
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                }
                else{
                    System.out.println("GRID VIEW POSITION ***"+position);
                    Intent i = new Intent(getApplicationContext(), CanvasMainActivity.class);
                    // sending data to another Activity
                    i.putExtra("id", position);
                    startActivity(i);
                }
            }
        });
    }

    //track page screen
    public void trackScreen() {
        // Same screen-view reporting as the other screens, under the Barakhadi screen name.
        AnalyticsClass analyticsApplication = (AnalyticsClass) getApplication();
        Tracker defaultTracker = analyticsApplication.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        defaultTracker.setScreenName("Barakhadi Activity Screen");
        defaultTracker.send(new HitBuilders.ScreenViewBuilder().build());
        defaultTracker.enableAdvertisingIdCollection(true);
    }
}
