/*
 * Shows the good-habit cards one at a time as a picture with a caption, with arrows to step
 * through them and a button that flips the picture between a front and a back image. onCreate
 * picks the English or Marathi list from the database by the stored category id, restores the last
 * index for that list and calls showItem, which loads both drawables from assets. A flip runs
 * toMiddleAnimation and then fromMiddleAnimation, and onAnimationEnd swaps the drawable between
 * the two halves. In category 1 each shown caption is also spoken through the TextToSpeech engine,
 * and the back key saves the current index.
 */
package com.norvirel.marathi_balwadi;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.habit.GoodHabit;
import app.database.DatabaseAccess;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import com.google.android.gms.analytics.HitBuilders;

public class IntroductionGoodHabitActivity extends AppCompatActivity implements Animation.AnimationListener,TextToSpeech.OnInitListener
{
    public DatabaseAccess dataHelper;
    /**
     * Filled in onCreate from the database and indexed by index. The left and right arrows are
     * hidden at its two ends, so left and right are not offered a step past them.
     */
    public ArrayList<GoodHabit> items;
    public InputStream frontStream = null;
    public InputStream backStream = null;
    public Drawable frontDrawable;
    public Drawable backDrawable;
    /**
     * Stays false while frontDrawable is on screen and becomes true once a flip has put
     * backDrawable up. showItem's callers and onResume reset it to false.
     */
    public boolean showingBack = false;
    public ImageView backImage;

    public Animation toMiddleAnimation;
    public Animation fromMiddleAnimation;
    public FrameLayout backImageFrame;
    /**
     * index is the position in items of the card on screen. category comes from the shared
     * category preference, where 1 selects English and any other value selects Marathi.
     */
    public int index,category = 0;
    /**
     * Appended to the preference key so that each list's last position is stored under its own
     * name.
     */
    public static String itemSuffix = "_Item";
    /**
     * Key for the last-viewed index, built in onCreate from a language prefix, the intent's
     * "category" extra and itemSuffix. For example, an extra of "habits" with category 1 gives
     * "english_habits_Item".
     */
    public String prefKey;
    public ImageView leftButton,rightButton,flipButton;
    public TextView imageText;
    public SharedPreferences lastViewedPrefs;
    public SharedPreferences.Editor lastViewedEditor;
    public SharedPreferences categoryPrefs;
    //***** TTS *****/
    public TextToSpeech tts;
    public AdView adView;

    @Override
    public void onBackPressed()
    {
        // save last item shown
        lastViewedEditor.putInt(prefKey, index);
        // commit writes synchronously, so the index is stored before the activity finishes.
        // onCreate reads it back under the same prefKey.
        lastViewedEditor.commit();
        super.onBackPressed();
    }

    /********Animation Code**********/
    @Override
    public void onAnimationEnd(Animation animation)
    {

        // A flip has two halves. At the end of toMiddleAnimation the drawable is swapped, the flag
        // toggles with it and fromMiddleAnimation starts. Only the end of that second half
        // re-enables the button, so a new flip cannot start halfway through.
        if (animation == toMiddleAnimation)
        {
            // switch views
            if (showingBack)
            {
                backImage.setImageDrawable(frontDrawable);
            }
            else
            {
                backImage.setImageDrawable(backDrawable);
            }
            showingBack = !showingBack;
            // start animating the back image in
            backImageFrame.clearAnimation();
            backImageFrame.startAnimation(fromMiddleAnimation);
        }
        else
        {
            // enable button
            flipButton.setEnabled(true);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_good_habit);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
// Start loading the ad in the background.
        adView.loadAd( adRequest);
        //****obj of TextToSpeech class*****/
        tts = new TextToSpeech(getApplicationContext(), this);
        trackScreen();
        categoryPrefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
        // Defaults to 0, which takes the Marathi branch below when no category has been saved yet.
        category = categoryPrefs.getInt("category_id",0);
        // get intent parameter
        lastViewedPrefs = getSharedPreferences("lastViewedPreference", MODE_PRIVATE);
        lastViewedEditor = lastViewedPrefs.edit();
        int id = getIntent().getIntExtra("id", 0);
        items = new ArrayList<>();
        // Holds the raw extra only; the language prefix and the suffix are added once the category
        // branch below is chosen.
        prefKey = getIntent().getStringExtra("category");
        // create transition animations
        toMiddleAnimation = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        toMiddleAnimation.setAnimationListener(this);
        fromMiddleAnimation = AnimationUtils.loadAnimation(this,R.anim.from_middle);
        fromMiddleAnimation.setAnimationListener(this);

        //set the items on the basis of category selected
        dataHelper = DatabaseAccess.getInstance(this);
        // The database is opened just for the one list query and closed right after it. From then
        // on items holds the loaded list, and no later code uses dataHelper.
        dataHelper.openDatabase();
        if(category == 1)
        {
            items = dataHelper.getEnglishHabits();
            prefKey = "english_"+prefKey+itemSuffix;
        }
        else
        {
            items = dataHelper.getMarathiHabits();
            prefKey = "marathi_"+prefKey+itemSuffix;
        }
        System.out.println("IN Intro = "+items);
        dataHelper.close();
        LinearLayout habitLayout = (LinearLayout) findViewById(R.id.habit_layout);
        backImageFrame = (FrameLayout) findViewById(R.id.back_img_frame);
        leftButton = (ImageView) findViewById(R.id.left_btn);
        rightButton = (ImageView) findViewById(R.id.right_btn);
        flipButton = (ImageView) findViewById(R.id.flip_btn);
        backImage = (ImageView) findViewById(R.id.back_img);
        imageText = (TextView) findViewById(R.id.img_text);
        // hide the previous arrow by default
        leftButton.setVisibility(View.INVISIBLE);
        // set index to last item viewed of this category
        index = lastViewedPrefs.getInt(prefKey, 0);
        // Resuming on a later card means there is a previous one, so the left arrow is shown; at
        // index 0 it stays hidden.
        if(index > 0)
            leftButton.setVisibility(View.VISIBLE);
        // hide the next arrow when resuming at the last item
        if (index == items.size() - 1)
            rightButton.setVisibility(View.INVISIBLE);

        // Loads the restored card. This sets frontDrawable, which onResume then puts back on
        // screen.
        showItem(items.get(index));
        flipButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // disable button
                v.setEnabled(false);
                // Drops any animation left on the frame before the first half of the flip starts.
                backImageFrame.clearAnimation();
                backImageFrame.startAnimation(toMiddleAnimation);
            }
        });
    }
    /**
     * Steps to the next card, which always opens on its front side. With 5 items and index 3, the
     * step gives 4, which equals size minus 1, so the right arrow hides and no further step is
     * offered.
     */
    public void right(View v)
    {
        index++;
        if (index  == items.size() - 1)
            rightButton.setVisibility(View.INVISIBLE);


        showingBack = false;

        showingBack = false;
        showItem(items.get(index));
        leftButton.setVisibility(View.VISIBLE);

    }

    /**
     * Works as the mirror of right. Stepping from index 1 to 0 hides the left arrow, and the right
     * arrow is shown again because a later card now exists.
     */
    public void left(View v)
    {
        index--;
        if (index == 0)
            leftButton.setVisibility(View.INVISIBLE);

        showingBack = false;
        showItem(items.get(index));
        rightButton.setVisibility(View.VISIBLE);
    }
    /**
     * Sets the caption and speaks it in category 1. It then opens the front picture from the
     * goodhabit asset folder and the back picture from goodhabit_b, using the item's two image
     * names, and shows the front. On an IOException the caption is already updated, while both
     * drawables and the picture keep their previous values.
     */
    public void showItem(GoodHabit item)
    {

        System.out.println("IN setData = "+item);
        imageText.setText(item.getHabit().toString());
        if (category == 1)
        {
            speakText(item.getHabit().toString());
        }
        try
        {
            //from assets// front side img//
            frontStream = getAssets().open("goodhabit" + "/" + item.getImgGood());
            //backSide img
            backStream = getAssets().open("goodhabit_b" + "/" + item.getImgBad());
            frontDrawable = Drawable.createFromStream(frontStream, null);
            backDrawable = Drawable.createFromStream(backStream,null);
            // Both streams are closed once the drawables have been decoded from them.
            frontStream.close();
            backStream.close();
            //set the item which is default it will display on first load
            backImage.setImageDrawable(frontDrawable);
        }
        catch (IOException ioex)
        {
            System.out.println("Exception "+ioex.getStackTrace());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Returning to the activity always shows the front of the current card, so the flag is
        // reset to match.
        showingBack = false;
        backImage.setImageDrawable(frontDrawable);
    }

    @Override
    public void onDestroy()
    {
        // Releases the speech engine created in onCreate.
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Reports this screen to the app's analytics tracker, which is fetched from the Application.
     * The Application must be an AnalyticsClass for the cast to succeed.
     */
    public void trackScreen() {
        AnalyticsClass application = (AnalyticsClass) getApplication();

        // Get the app tracker for this application.
        Tracker mTracker = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);

        mTracker.setScreenName("Good Habit Activity Screen");


        // Build and send a hit.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        mTracker.enableAdvertisingIdCollection(true);

    }

    /*************TTS Code**************************/
    @Override
    public void onInit(int status)
    {

        if (status == TextToSpeech.SUCCESS)
        {

            // Speech uses Indian English whatever the category, but only category 1 ever speaks.
            int result = tts.setLanguage(new Locale("en", "IN"));
            // The engine starts asynchronously, so the caption that showItem speaks during
            // onCreate may come before the engine is ready. Speaking the current item here covers
            // the first card once initialisation succeeds.
            if(category == 1)
                tts.speak(items.get(index).getHabit().toString(), TextToSpeech.QUEUE_FLUSH, null);


            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED)
            {

                Log.e("error", "This Language is not supported");

            }

        }
        else
        {
            Log.e("error", "Initilization Failed!");
        }
    }
    /**
     * Flushes any queued speech and reads the given text. A null or empty text is replaced with a
     * fixed prompt.
     */
    public final void speakText(String text)
    {
        // fall back when there is no text
        if (text == null || "".equals(text))
            text = "Please give some input.";
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
}
