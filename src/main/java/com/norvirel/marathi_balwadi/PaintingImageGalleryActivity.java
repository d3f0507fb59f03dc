/*
 * Shows a grid of 25 painting images and opens FloodFillActivity with the tapped grid position in
 * the imgPosition extra, logging a Firebase event for each pick. A banner ad loads at start and an
 * interstitial is preloaded. On every third pick the interstitial is shown if it has loaded, and
 * navigation then waits for its close callback, which also loads the next one. All other picks
 * navigate at once.
 */
package com.norvirel.marathi_balwadi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import app.adapters.ResourceImageAdapter;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

public class PaintingImageGalleryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{
    public FirebaseAnalytics analytics;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Picks since the last interstitial attempt; reset to 0 on every third pick.
     */
    public int clickCount=0;
    /**
     * Drawable ids in grid order; ResourceImageAdapter receives this array, and the tapped
     * position is passed on unchanged.
     */
    public int[] imgResIds = new int[] {
            R.drawable.image1,
            R.drawable.image2,
            R.drawable.image3,
            R.drawable.image4,
            R.drawable.image5,
            R.drawable.image6,
            R.drawable.image7,
            R.drawable.image8,
            R.drawable.image9,
            R.drawable.image10,
            R.drawable.image11,
            R.drawable.image12,
            R.drawable.image13,
            R.drawable.image14,
            R.drawable.image15,
            R.drawable.image16,
            R.drawable.image17,
            R.drawable.image18,
            R.drawable.image19,
            R.drawable.image20,
            R.drawable.image21,
            R.drawable.image22,
            R.drawable.image23,
            R.drawable.image24,
            R.drawable.image25,
    };
    public GridView imageGrid;
    public ResourceImageAdapter imageAdapter;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_image_gallery);
        adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
        trackGalleryScreen();

        analytics = FirebaseAnalytics.getInstance(this);
        // Custom font from assets, used only for the toolbar title.
        final Typeface tf = Typeface.createFromAsset(getAssets(), "smartkid.otf");

        // Loaded here so it has time to become ready before the third pick.
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestInterstitial);

        toolbar=(Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // Hides the default action bar title so only the styled toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        title.setTypeface(tf);
        title.setText("Select Painting Image");

        imageGrid = (GridView) findViewById(R.id.gridImgList);
        imageAdapter=new ResourceImageAdapter(this,imgResIds);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        clickCount=clickCount+1;
        // Every third pick tries to show the interstitial first
        if(clickCount==3){
            clickCount=0;
            // When the ad is ready, opening the painting is left to onAdClosed below.
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            else{
                // No ad is ready, so the painting opens at once like a normal pick.
                Bundle bundle=new Bundle();
                // The event name is fixed while the position goes into both key and value;
                // position 4 gives the key event_Coloring_Image4.
                bundle.putString("event_Coloring_Image"+position,"Coloring_Image"+position);
                analytics.logEvent("event_Coloring",bundle);

                Intent imgPicIntent = new Intent(PaintingImageGalleryActivity.this, FloodFillActivity.class);
                imgPicIntent.putExtra("imgPosition", position);
                startActivity(imgPicIntent);
            }

            // The listener is set again on each third pick, replacing the earlier one, so its
            // close callback uses this pick's position.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Bundle bundle=new Bundle();
                    bundle.putString("event_Coloring_Image"+position,"Coloring_Image"+position);
                    analytics.logEvent("event_Coloring",bundle);

                    Intent imgPicIntent = new Intent(PaintingImageGalleryActivity.this, FloodFillActivity.class);
                    imgPicIntent.putExtra("imgPosition", position);
                    startActivity(imgPicIntent);
                    // A shown interstitial cannot be shown again, so a new one is requested for
                    // the next third pick.
                    AdRequest adRequestInterstitial = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestInterstitial);
                }
            });
        }
        else{
            Bundle bundle=new Bundle();
            bundle.putString("event_Coloring_Image"+position,"Coloring_Image"+position);
            analytics.logEvent("event_Coloring",bundle);

            Intent imgPicIntent = new Intent(PaintingImageGalleryActivity.this, FloodFillActivity.class);
            imgPicIntent.putExtra("imgPosition", position);
            startActivity(imgPicIntent);
        }


    }

    /**
     * Sends one screen-view hit to the app tracker on each onCreate and turns on advertising id
     * collection.
     */
    public void trackGalleryScreen()
    {
        AnalyticsClass application = (AnalyticsClass) getApplication();
        Tracker mTracker = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Painting Gallery Activity Screen");

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.enableAdvertisingIdCollection(true);
    }

}
