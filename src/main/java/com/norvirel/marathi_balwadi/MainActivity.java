/*
 * Home screen that pages through the app's categories, each page with its own background picture
 * and a spoken or played name. onCreate reads the stored category id: 1 sets up 17 English
 * categories and a TextToSpeech engine, and any other value sets up 11 Marathi ones played from
 * sound files in the category_sound asset folder. The prev and next buttons and the PageListener
 * drive page changes, and each selected page calls updateBackground and playSound with its
 * position. onCreate also counts visits in AudioPrefs, and onResume uses that count to offer a
 * rating prompt on the fourth visit.
 */
package com.norvirel.marathi_balwadi;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.adapters.CategoryPagerAdapter;
import app.indicator.PagerIndicator;
import app.tools.AudioPrefs;
import app.tools.MailDialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.norvirel.marathi_balwadi.PagerIndicator.CirclePageIndicator;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import java.io.IOException;
import java.util.Locale;
import com.google.android.gms.analytics.HitBuilders;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,View.OnClickListener
{
    public ViewPager viewPager;
    public PagerIndicator pageIndicator;
    /**
     * Holds one background per page, indexed by the pager's current item. Its length also serves
     * as the page count for the wrap-around in onClick.
     */
    public int[] backgroundResIds;
    public CategoryPagerAdapter pagerAdapter;
    public MediaPlayer mediaPlayer;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public RelativeLayout containerLayout;
    /**
     * Asset file names in category_sound. playSound picks the entry whose index equals the page
     * position.
     */
    public String[] soundFiles;
    /**
     * Names spoken for category 1 pages. In this class only the category 1 branch of playSound
     * reads them.
     */
    public String[] categoryNames;
    public String appPackageName;
    public AudioPrefs prefsManager;
    /**
     * Number of times onCreate has run, kept across launches. onResume compares it with 4.
     */
    public int visitCount;
    public FragmentManager fragmentManager;
    /************** TTS params ***************/
    public TextToSpeech tts;
    /**
     * Read from the shared category preference; 1 selects English and any other value selects
     * Marathi.
     */
    public int category = 0;
    public SharedPreferences categoryPrefs;
    public AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
// Start loading the ad in the background.
        adView.loadAd( adRequest);
        categoryPrefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
        // Must be read before trackScreen, which picks the screen name from it, and before the
        // language branches below.
        category = categoryPrefs.getInt("category_id",0);
        trackScreen();

        pagerAdapter = new CategoryPagerAdapter(this);
        mediaPlayer = new MediaPlayer();
        prefsManager = new AudioPrefs(MainActivity.this);
        //***** For Rating dialog fragment ****/
        fragmentManager = getFragmentManager();
        appPackageName = getPackageName();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int heightPixels = displaymetrics.heightPixels;
        int widthPixels = displaymetrics.widthPixels;

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.home_category_anim);
        System.out.println("**Height = "+heightPixels);
        System.out.println("**width = "+widthPixels);

        // Every prefsManager access here and in onResume is bracketed by open and commitEdits.
        prefsManager.open();
        boolean ratingGiven = prefsManager.getBoolean("RatingGiven");
        // Each creation is one visit; onResume offers the prompt on the fourth.
        visitCount = prefsManager.getInt("visitCount") + 1;
        // The incremented count is written back at once, so the next creation starts from it.
        prefsManager.putInt("visitCount", visitCount);
        prefsManager.commitEdits();
        // Until a rating is given, ShowRateDialog is cleared on each creation, so onResume in this
        // creation can prompt if the count is 4. Once RatingGiven is true, the flag keeps whatever
        // value onResume last stored.
        if(!ratingGiven)
        {
            prefsManager.open();
            prefsManager.putBoolean("ShowRateDialog",false);
            prefsManager.commitEdits();
        }

        try
        {
            // Lists the file names in the folder. If the listing fails, soundFiles stays null.
            soundFiles = getAssets().list("category_sound");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Views must be bound first, because the adapter, indicator and background calls below use
        // viewPager, pageIndicator and containerLayout.
        bindViews();
        // bind the array of category image identifiers

        if(category == 1)
        {
            //English
            backgroundResIds = new int[]
                    {
                            R.drawable.cat1,R.drawable.cat2,R.drawable.cat3,R.drawable.cat4,R.drawable.cat5,
                            R.drawable.cat6,R.drawable.cat7,R.drawable.cat8,R.drawable.cat9,R.drawable.cat10,R.drawable.cat11,R.drawable.cat12,
                            R.drawable.cat13,R.drawable.cat14,R.drawable.cat15,R.drawable.cat16,R.drawable.cat17,

                    };
            categoryNames = new String[]{"Alphabets","Numbers","Colors","Shapes","Animals ","Birds ","Flowers ",
                    "Fruits ","Vehicles ","Vegetables ","Profession","Electronics","Dangerous Things","Body Parts","School Items",
                    "Sports","Good Habits"};
            // to load sound names
            String[] soundNames =
                    {
                            "alphabets_english_clicked","number_english_clicked","color_english_clicked","shape_english_clicked",
                            "animal_english_clicked","bird_english_clicked","flower_english_clicked","fruit_clicked",
                            "fruit_english_clicked","vegetable_english_clicked","professiion_english_clicked",
                            "electronics_english_clicked","dangerous_english_clicked","part_english_clicked","school_english_clicked",
                            "sports_english_clicked","goodhabit_english_clicked"

                    };
            String[] imgNames = {"alphabet","number","color","shape","animal","bird","flower","fruit","vehicle",
                    "vegetable","profession","electronics","dangerous","parts","school","sport","goodhabit"};

            //****obj of TextToSpeech class*****/
            tts = new TextToSpeech(getApplicationContext(), this);
        }
        else
        {
            //Marathi
            backgroundResIds = new int[]{R.drawable.cat1,R.drawable.cat2,R.drawable.cat3,R.drawable.cat4,R.drawable.cat5,R.drawable.cat6,
                    R.drawable.cat7,R.drawable.cat8,R.drawable.cat9,R.drawable.cat10,R.drawable.cat11};
            categoryNames = new String[]{"बाराखडी ","अंक ","रंग","आकार","प्राणी ","पक्षी ","फुले ","फळं ",
                   "वाहन ","भाज्या ","चांगल्या सवयी"};
            // to load sound names
            String[] soundNames =
                    {
                            "barakhadi_clicked","number_clicked","color_clicked","shape_clicked",
                            "animal_clicked","bird_clicked","flower_clicked","fruit_clicked",
                            "vehicle_clicked","vegetable_clicked","goodhabit_clicked"

                    };
            String[] imgNames = {"barakhadi","number","color","shape","animal","bird","flower","fruit","vehicle","vegetable",
                    "goodhabit"};
        }

        // set the view pager's adapter
        viewPager.setAdapter(pagerAdapter);
        // The indicator is attached only after the adapter is set. updateBackground then reads
        // page 0 from the pager.
        pageIndicator.setViewPager(viewPager);
        // centre the indicators
        pageIndicator.setCentered(true);
        // manually set the colours
        pageIndicator.setStrokeColor(Color.WHITE);
        updateBackground();
        // play the sound for the first page
        playSound("category_sound/", 0);
    }
    public final void bindViews()
    {
        containerLayout = (RelativeLayout) findViewById(R.id.containerFrame);
        prevButton = (ImageButton) findViewById(R.id.btnPrev);
        nextButton = (ImageButton) findViewById(R.id.btnNext);
        // get a reference to the view pager
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // get a reference to the page indicator
        pageIndicator = (CirclePageIndicator) findViewById(R.id.circleIndicator);
        // attach a listener to the view pager to track current page
        // and set it as the pager indicator's page change listener
        viewPager.setOnPageChangeListener(new PageListener());
        pageIndicator.setOnPageChangeListener(new PageListener());
        // set the button OnCLickListener to this
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }
    /**
     * Sends a screen view hit named after the language mode, then turns on advertising-ID
     * collection on the same tracker. The Application must be an AnalyticsClass for the cast to
     * succeed.
     */
    public void trackScreen() {
        AnalyticsClass application = (AnalyticsClass) getApplication();

        // Get the app tracker for this application.
        Tracker tracker  = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        if(category == 1)
        {
            tracker.setScreenName("Balwadi Activity Screen");
        }
        else
        {
            tracker.setScreenName("Nursery Activity Screen");
        }

        // Build and send a hit.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        tracker.enableAdvertisingIdCollection(true);

    }
    /**
     * onPageSelected refreshes the background and plays the sound for the given position. onPageScrolled clears
     * the adapter's shaders on every scroll step.
     */
    public class PageListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int state) {

        }


        @Override
        public void onPageSelected(int position) {
            // do our bg update
            updateBackground();
            playSound("category_sound/", position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // update shader
            if(pagerAdapter != null)
                pagerAdapter.clearShaders();

        }

    }
    // update the background image
    public final void updateBackground()
    {
        // The current item indexes backgroundResIds directly, so the adapter's page count must
        // stay within its length: 17 in English mode and 11 in Marathi mode.
        containerLayout.setBackgroundResource(backgroundResIds[viewPager.getCurrentItem()]);
    }

    // play a sound associated
    public final void playSound(String soundLoc, int index)
    {
        if(category == 1)
        {
            String text = categoryNames[index];
            // fall back when there is no text
            if (text == null || "".equals(text))
                text = "Please give some input.";
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
        else
        {
            try
            {
                // get the file descriptor for the sound held in assets
                AssetFileDescriptor descriptor = getAssets().openFd(soundLoc + soundFiles[index]);
                // check if there is sound playing
                if (mediaPlayer.isPlaying())
                {
                    // stop it first
                    mediaPlayer.stop();
                    // stop followed by reset returns a playing player to the idle state that
                    // setDataSource requires.
                    mediaPlayer.reset();
                    // set up the sound for playing
                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    // prepare to play
                    mediaPlayer.prepare();
                }
                else
                {
                    // nothing's playing yet so set up to play
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    mediaPlayer.prepare();
                }
                // The player holds its own copy of the descriptor, so this one can be closed.
                descriptor.close();
                // start playing
                    mediaPlayer.start();

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onClick(View v)
    {
        // check to see what initiated the call
        if (v.getId() == R.id.btnPrev)
        {
            // previous button pressed
            if (viewPager.getCurrentItem() == 0)
            {
                // Wraps around. With 11 pages, prev on page 0 goes to page 10, and next on page 10
                // goes to page 0.
                viewPager.setCurrentItem(backgroundResIds.length - 1);
            }
            else
            {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        }
        else if (v.getId() == R.id.btnNext)
        {
            // next button pressed
            if (viewPager.getCurrentItem() == backgroundResIds.length-1)
            {
                viewPager.setCurrentItem(0);
            }
            else
            {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
        // ensure image is updated
        updateBackground();
    }

    @Override
    public void onBackPressed()
    {

            super.onBackPressed();


    }
    /************** TTS Code *************/
    @Override
    public void onInit(int status)
    {

        if (status == TextToSpeech.SUCCESS) {

            // Indian English is set on every engine, and only category 1 creates one.
            int result = tts.setLanguage(new Locale("en", "IN"));

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                Log.e("error", "This Language is not supported");

            }

        }
        else
        {
            Log.e("error", "Initilization Failed!");
        }
    }
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        prefsManager.open();
        // ShowRateDialog was cleared in onCreate unless a rating had already been given.
        boolean showDialog = prefsManager.getBoolean("ShowRateDialog");
        prefsManager.commitEdits();
        // visitCount is fixed for the life of this creation, so the prompt can appear only during
        // the fourth creation. Setting ShowRateDialog to true after showing it keeps each later
        // onResume of that creation from showing it again.
        if(visitCount == 4 && !showDialog )
        {
            // ask for a rating on the fourth visit
            // but only if the user has not been asked before
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("");
            builder.setMessage("तुम्हाला अॅप  आवडले का ?");

            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setPositiveButton("होय", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Choosing yes opens a second dialog that offers to rate the app, and the
                    // first dialog is dismissed so only the second stays on screen.
                    AlertDialog.Builder rateDialog = new AlertDialog.Builder(MainActivity.this);
                    rateDialog.setMessage("अॅपला  रेट करा ");
                    rateDialog.setPositiveButton("रेट करा", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            // The store link is built from appPackageName, the app's own package.
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +  appPackageName));
                            startActivity(goToMarket);
                            dialog.dismiss();
                            // Marking RatingGiven stops onCreate from clearing ShowRateDialog
                            // again, so this choice is kept on later launches.
                            prefsManager.open();
                            prefsManager.putBoolean("ShowRateDialog", true);
                            prefsManager.putBoolean("RatingGiven",true);
                            prefsManager.commitEdits();
                        }
                    });
                    rateDialog.setNegativeButton("रद्द करा ", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Cancel only closes the dialog and changes no preference, so
                            // RatingGiven stays false.
                            dialog.dismiss();
                        }
                    });
                    rateDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    rateDialog.show();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("नाही", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Choosing no opens the mail dialog on the platform FragmentManager saved in
                    // onCreate.
                    new MailDialogFragment().show(fragmentManager,"dialog");
                }
            });
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
            prefsManager.open();
            // This flag is stored right after the dialog is shown and before the user answers, so
            // it is saved whatever the choice.
            prefsManager.putBoolean("ShowRateDialog", true);
            prefsManager.commitEdits();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The media player is created in onCreate in both modes, so it is released here in either
        // mode.
        mediaPlayer.release();
        // Only category 1 creates the speech engine.
        if (tts != null)
            tts.shutdown();
    }

}
