/*
 * Builds the pages of a ViewPager of learning categories, one page per entry of introImages, each
 * page carrying four tiles: introduction, quiz, score and pairing. The constructor reads
 * category_id from the APP_CATEGORY preferences to pick English (value 1) or Marathi (any other
 * value) titles, images and type keys, whose arrays line up index by index, and it starts loading
 * the first interstitial ad. instantiateItem inflates a page, fills a PageHolder, writes outlined
 * tile texts and wires click handlers that log Flurry and Firebase events and start the activity
 * for that tile and page. Taps on all tiles of all pages share one counter, and every third tap
 * goes through the interstitial path. setPrimaryItem keeps holder on the page on screen so that
 * clearShaders works on that page.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.tools.OutlineSpan;
import app.tools.TouchShaderListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvirel.marathi_balwadi.EnglishAlphabetsCanvasActivity;
import com.norvirel.marathi_balwadi.Grid_Activity;
import com.norvirel.marathi_balwadi.IntroductionActivity;
import com.norvirel.marathi_balwadi.IntroductionGoodHabitActivity;
import com.norvirel.marathi_balwadi.MainActivity;
import com.norvirel.marathi_balwadi.PairingGameActivity;
import com.norvirel.marathi_balwadi.QuestionGoodHabitActivity;
import com.norvirel.marathi_balwadi.QuizMainActivity;
import com.norvirel.marathi_balwadi.R;
import com.norvirel.marathi_balwadi.ScoreboardActivity;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * All fields are public and are read by the click handlers of every page, so changing one after
 * construction affects pages built later and also handlers already attached to existing pages.
 */
public class CategoryPagerAdapter extends PagerAdapter{
    /**
     * Display text per page, indexed by position, so it must hold at least getCount() entries or
     * instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    public String[] titles;
    /**
     * Type key per page; the handlers compare it with "alphabet", "barakhadi" and "goodhabit" to
     * pick the activity, and send it as the "category" or "type" extra and inside event names.
     */
    public String[] types;
    /**
     * A single OutlineSpan instance, created with the argument 8, that is attached to the text of
     * all four tiles on every page.
     */
    public OutlineSpan itemSpan;
    public MainActivity activity;
    /**
     * Replaced on every instantiateItem call; setPrimaryItem then points it at the page on screen,
     * after ViewPager has built the off-screen neighbours.
     */
    public PageHolder holder;
    /**
     * Firebase events get a fixed name such as "event_QuizActivity" plus a Bundle whose one key
     * and its value are both the Flurry event string.
     */
    public final FirebaseAnalytics analytics;
    /**
     * One ad object for the whole adapter: loaded first in the constructor, and loaded again only
     * from an onAdClosed callback after the ad has been shown and dismissed.
     */
    public InterstitialAd interstitialAd;
    /**
     * Counts taps across all tiles and pages since the last reset; between taps it holds 0, 1 or
     * 2, because each handler sets it back to 0 as soon as it reaches 3.
     */
    public int clicks;
    /**
     * 1 selects English; any other value selects Marathi, including the default 0 used when the
     * preference has never been written.
     */
    public int categoryId = 0;
    public SharedPreferences prefs;
    /**
     * The three tile labels are set once per language in the constructor and reused as tile text
     * on every page.
     */
    public String scoreLabel;
    public String quizLabel;
    public String pairingLabel;
    /**
     * These four fields are overwritten on each instantiateItem call; every page's TextView keeps
     * the SpannableString it was given.
     */
    public SpannableString introTitle;
    public SpannableString quizTitle;
    public SpannableString scoreTitle;
    public SpannableString pairingTitle;
    /**
     * Either "English" or "Marathi"; it is the prefix of every Flurry event name the handlers
     * build.
     */
    public String language;
    /**
     * English names indexed by page position, used only in the score tile's event name, so score
     * events carry English titles in both languages.
     */
    public String[] englishTitles;
    /**
     * Its length is what getCount returns, so it fixes the page count: 17 for English, 11 for
     * Marathi.
     */
    public int[] introImages;

    /**
     * One shared listener instance, attached to all four tiles of each page that instantiateItem
     * builds.
     */
    public TouchShaderListener touchListener;

    //Constructor
    public CategoryPagerAdapter(MainActivity activity){
        // holder stays null until ViewPager calls instantiateItem for the first page; clearShaders
        // relies on it being set.
        holder = null;
        this.activity = activity;

        // The preference is read only here, and the arrays below are built only here, so a change
        // of category is picked up only by a newly constructed adapter.
        prefs = activity.getSharedPreferences("APP_CATEGORY",Context.MODE_PRIVATE);
        categoryId = prefs.getInt("category_id",0);

        analytics = FirebaseAnalytics.getInstance(activity);

        touchListener = new TouchShaderListener();
        // The same span object is later attached to many strings, one per tile text per page.
        itemSpan = new OutlineSpan(8);

        //Initialize interstitial ad
        interstitialAd = new InterstitialAd(activity);
        // The ad unit id comes from a string resource rather than being hard-coded here.
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd runs asynchronously, so isLoaded() stays false until it finishes, and a third tap
        // that comes before then opens the screen directly instead of showing the ad.
        interstitialAd.loadAd(adRequest);

        // Example: category_id 1 gives "English", so an introduction tap on the animal page logs
        // "English_Introduction_animal"; category_id 0 gives "Marathi".
        language = categoryId == 1 ? "English" : "Marathi";

        //Initialize titles, images, types based on the selected category
        /*********************** english category ***********************/
        if(categoryId == 1){
            // English tile labels.
            scoreLabel = "Score";
            quizLabel = "Quiz";
            pairingLabel = "Pairing";

            // 17 titles, matching the 17 images and 17 types below. The trailing spaces become
            // part of the outlined text, and index 12 contains a line break that splits its title
            // across two lines.
            titles = new String[]{
                    "Alphabets","Numbers","Colors","Shapes","Animals ","Birds ","Flowers ","Fruits ","Vehicles ",
                    "Vegetables ","Profession","Electronics","Dangerous \n Things","Body Parts","School Items",
                    "Sports","Good Habits"
            };

            // Index 0 and index 1 use English-specific images; from index 2 on, the images are
            // shared with the Marathi list.
            introImages = new int[]{
                    R.drawable.introeng,R.drawable.intronum, R.drawable.intro3, R.drawable.intro4,R.drawable.intro5,
                    R.drawable.intro6,R.drawable.intro7,R.drawable.intro8,R.drawable.intro9,R.drawable.intro10,
                    R.drawable.intro11,R.drawable.intro12,R.drawable.intro13, R.drawable.intro14,R.drawable.intro15,
                    R.drawable.intro16,R.drawable.intro17
            };

            // Index 0 is "alphabet", which routes introduction taps to
            // EnglishAlphabetsCanvasActivity; index 16 is "goodhabit".
            types = new String[]{
                    "alphabet","number","color","shape","animal","bird","flower","fruit","vehicle","vegetable",
                    "profession","electronics","dangerous","parts","school","sport","goodhabit"
            };
        }
        /*********************** marathi category ***********************/
        else{
            // Marathi tile labels, used in place of the English ones.
            scoreLabel = "गुण";
            quizLabel = "प्रश्नोत्तरे";
            pairingLabel = "जोड्या लावा";

            // 11 titles, matching the 11 images and 11 types below; the last one corresponds to
            // the Good Habits page.
            titles = new String[]{
                    "बाराखडी ","अंक ","रंग","आकार","प्राणी ","पक्षी ","फुले ","फळं ",
                    "वाहन ","भाज्या ", "चांगल्या सवयी"
            };

            // Indexes 2 to 9 reuse the English images of the same index, and index 10 reuses
            // intro17, the image of English page 16.
            introImages = new int[]{
                    R.drawable.intromar,R.drawable.intronummar, R.drawable.intro3, R.drawable.intro4,R.drawable.intro5,
                    R.drawable.intro6,R.drawable.intro7,R.drawable.intro8,R.drawable.intro9,R.drawable.intro10, R.drawable.intro17
            };

            // Index 0 is "barakhadi", which routes introduction taps to Grid_Activity. Index 10 is
            // "goodhabit", so the goodhabit tests in the handlers hit page 10 here and page 16 in
            // English.
            types = new String[]{
                    "barakhadi","number","color","shape","animal","bird","flower","fruit",
                    "vehicle","vegetable", "goodhabit"
            };
        }

        //English titles used for events in both languages
        englishTitles = new String[]{
                "Alphabets","Numbers","Colors","Shapes","Animals ","Birds ","Flowers ","Fruits ","Vehicles ",
                "Vegetables ","Profession","Electronics","Dangerous \n Things","Body Parts","School Items",
                "Sports","Good Habits"
        };
        // Marathi page 10 is Good Habits, which is English page 16.
        if(categoryId != 1)
            englishTitles[10] = englishTitles[16];
    }

    //Define pagerView holders
    public static class PageHolder{
        /**
         * Views of one page, looked up once in instantiateItem and stored as the page view's tag,
         * so that setPrimaryItem can get them back from the page object.
         */
        public LinearLayout introLayout;
        public LinearLayout quizLayout;
        public LinearLayout scoreLayout;
        public LinearLayout pairingLayout;
        public TextView introText;
        public TextView quizText;
        public TextView scoreText;
        public TextView pairingText;
    }

    @Override
    public int getCount() {
        // titles and types are indexed by position up to this count, so they must be at least as
        // long as introImages.
        return introImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater comes from the activity, so the pages inflate with the activity's theme.
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because the view is added to the container explicitly at the end
        // of this method; that same view is also returned as the page's key object.
        View itemView = inflater.inflate(R.layout.category_pager_adapter_layout, container, false);

        // Replaces the field on each call. Because ViewPager also builds off-screen neighbours,
        // after this method returns holder may point at a page that is not on screen until
        // setPrimaryItem runs.
        holder = new PageHolder();
        holder.introLayout = (LinearLayout)itemView.findViewById(R.id.layoutIntro);
        holder.quizLayout = (LinearLayout)itemView.findViewById(R.id.layoutQuiz);
        holder.scoreLayout = (LinearLayout)itemView.findViewById(R.id.layoutScore);
        holder.pairingLayout = (LinearLayout)itemView.findViewById(R.id.layoutPairing);

        holder.introText = (TextView)itemView.findViewById(R.id.textIntro);
        holder.quizText = (TextView)itemView.findViewById(R.id.textQuiz);
        holder.scoreText = (TextView)itemView.findViewById(R.id.textScore);
        holder.pairingText = (TextView)itemView.findViewById(R.id.textPairing);

        //Set touch listener for the layouts
        holder.introLayout.setOnTouchListener(touchListener);
        holder.quizLayout.setOnTouchListener(touchListener);
        holder.scoreLayout.setOnTouchListener(touchListener);
        holder.pairingLayout.setOnTouchListener(touchListener);

        // The tag is the only link from a page view back to its PageHolder, and setPrimaryItem
        // reads it to update holder.
        itemView.setTag(holder);

        //Use a smaller bottom margin for the item at position 12
        int bottom = position==12? 5 : 25;
        // Replaces whatever layout params introText had from the layout with full width and
        // wrapped height, keeping only the bottom margin computed above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: position 3 gets a bottom margin of 25 and position 12 gets 5. Only the English
        // list reaches position 12, whose title is the one with a line break; Marathi pages stop
        // at 10.
        params.setMargins(0,0,0,bottom);
        holder.introText.setLayoutParams(params);

        //Hide the quiz for introduction location
        if(position == 0){
            // The first page shows only the introduction tile, because quiz, score and pairing are
            // all hidden here.
            holder.quizLayout.setVisibility(View.GONE);
            holder.scoreLayout.setVisibility(View.GONE);

            holder.pairingLayout.setVisibility(View.GONE);
        }
        else{
            // The score tile's visibility is not set in this branch, so on pages other than 0 it
            // keeps whatever the inflated layout gives it.
            holder.quizLayout.setVisibility(View.VISIBLE);

            holder.pairingLayout.setVisibility(View.VISIBLE);
        }

        //Hide the pairing for the good habits and the first page
        if(types[position].equals("goodhabit") || position == 0) {
            // This check overrides the visibility set just above. Example: English page 16 and
            // Marathi page 10 are "goodhabit", so their pairing tile is hidden even though the
            // else branch above made it visible.
            holder.pairingLayout.setVisibility(View.GONE);
        }
        else
            holder.pairingLayout.setVisibility(View.VISIBLE);

        //Intro title
        introTitle = new SpannableString(titles[position]);
        // The span covers the whole string, trailing spaces included, and uses flag 0.
        introTitle.setSpan(itemSpan,0,titles[position].length(),0);
        holder.introText.setText(introTitle, TextView.BufferType.SPANNABLE);

        //Quiz title
        quizTitle = new SpannableString(quizLabel);
        // The quiz, score and pairing texts follow the same pattern as the title, using the labels
        // chosen in the constructor for the current language.
        quizTitle.setSpan(itemSpan,0,quizLabel.length(),0);
        holder.quizText.setText(quizTitle, TextView.BufferType.SPANNABLE);

        //Score title
        scoreTitle = new SpannableString(scoreLabel);
        scoreTitle.setSpan(itemSpan,0,scoreLabel.length(),0);
        holder.scoreText.setText(scoreTitle, TextView.BufferType.SPANNABLE);

        //Pairing(match the followings) title
        pairingTitle = new SpannableString(pairingLabel);
        pairingTitle.setSpan(itemSpan,0,pairingLabel.length(),0);
        holder.pairingText.setText(pairingTitle, TextView.BufferType.SPANNABLE);

        //Set background image for the introduction layout
        holder.introLayout.setBackgroundResource(introImages[position]);

        // All four tiles follow one pattern. On the third tap, if interstitialAd.isLoaded() is true, show()
        // is called and no screen is opened here; the screen is opened from the onAdClosed callback
        // instead. Otherwise the screen opens directly. The callback is registered again on every
        // third tap, so it carries the position and tile of that tap.
        holder.introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is shared with the other three tiles and with every other page.
                // Example: an intro tap on page 2, then quiz and score taps on page 5, make the
                // score tap the third one, so that tap takes the ad path.
                clicks++;
                //After 3rd click, show interstitial ad
                if(clicks==3) {
                    //Reset the clicks
                    clicks = 0;

                    //If ad loaded, show ad; otherwise open the introduction screen
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();
                    else {
                        Intent intent;
                        // Routing order: alphabet, barakhadi, goodhabit, then all other types.
                        // Example: English page 4 "animal" falls through to the last branch, which
                        // logs "English_Introduction_animal" and opens IntroductionActivity with
                        // id 4 and category "animal".
                        if (types[position].equals("alphabet")) {
                            String event = language + "_AlphabetsActivity";
                            FlurryAgent.logEvent(event);
                            Bundle params = new Bundle();
                            // The bundle's key and its value are both the event string, so the
                            // Firebase event name itself stays fixed per branch.
                            params.putString(event, event);
                            analytics.logEvent("event_AlphabetsActivity", params);
                            intent = new Intent(activity, EnglishAlphabetsCanvasActivity.class);
                        } else if (types[position].equals("barakhadi")) {
                            String event = language + "_Barakhadi";
                            FlurryAgent.logEvent(event);
                            Bundle params = new Bundle();
                            params.putString(event, event);
                            analytics.logEvent("event_BarakhadiActivity", params);
                            intent = new Intent(activity, Grid_Activity.class);
                        } else if (types[position].equals("goodhabit")) {
                            String event = language + "_GoodHabit";
                            FlurryAgent.logEvent(event);
                            Bundle params = new Bundle();
                            params.putString(event, event);
                            analytics.logEvent("event_GoodHabitActivity", params);
                            intent = new Intent(activity, IntroductionGoodHabitActivity.class);
                            // "id" is the page position, which means different pages for the same
                            // type in the two languages: goodhabit is 16 in English and 10 in
                            // Marathi.
                            intent.putExtra("id", position);
                            intent.putExtra("category", types[position]);
                        } else {
                            String event = language + "_Introduction_" + types[position];
                            FlurryAgent.logEvent(event);
                            Bundle params = new Bundle();
                            params.putString(event, event);
                            analytics.logEvent("event_IntroductionActivity", params);
                            intent = new Intent(activity, IntroductionActivity.class);
                            intent.putExtra("id", position);
                            intent.putExtra("category", types[position]);
                        }
                        // Reached only when the ad has not finished loading; the listener
                        // registered next is still replaced on the later third tap.
                        activity.startActivity(intent);
                    }

                    //Set listener for the ad
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Same routing as the direct branch above, run from the onAdClosed callback.
                            Intent intent;
                            // This routing is the same as in the direct branch, so any change to
                            // the order of the type checks has to be made in all three copies of
                            // this handler.
                            if(types[position].equals("alphabet")){
                                String event = language + "_AlphabetsActivity";
                                FlurryAgent.logEvent(event);
                                Bundle params = new Bundle();
                                params.putString(event, event);
                                analytics.logEvent("event_AlphabetsActivity", params);
                                intent = new Intent(activity, EnglishAlphabetsCanvasActivity.class);
                            }
                            else if(types[position].equals("barakhadi")){
                                String event = language + "_Barakhadi";
                                FlurryAgent.logEvent(event);
                                Bundle params = new Bundle();
                                params.putString(event, event);
                                analytics.logEvent("event_BarakhadiActivity", params);
                                intent = new Intent(activity, Grid_Activity.class);
                            }
                            else if(types[position].equals("goodhabit")){
                                String event = language + "_GoodHabit";
                                FlurryAgent.logEvent(event);
                                Bundle params = new Bundle();
                                params.putString(event, event);
                                analytics.logEvent("event_GoodHabitActivity", params);
                                intent = new Intent(activity,IntroductionGoodHabitActivity.class);
                                intent.putExtra("id", position);
                                intent.putExtra("category", types[position]);
                            }
                            else{
                                String event = language + "_Introduction_" + types[position];
                                FlurryAgent.logEvent(event);
                                Bundle params = new Bundle();
                                params.putString(event, event);
                                analytics.logEvent("event_IntroductionActivity", params);
                                intent = new Intent(activity,IntroductionActivity.class);
                                intent.putExtra("id", position);
                                intent.putExtra("category", types[position]);
                            }
                            // The activity is started before the next ad request, so the chosen
                            // screen opens without waiting for an ad to load.
                            activity.startActivity(intent);

                            //Load the next ad
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // A new AdRequest is only made inside this callback. The constructor
                            // makes the first one.
                            interstitialAd.loadAd(adRequest);
                        }
                    });
                }
                else {
                    // Taps that are not the third one skip the ad entirely and open the screen at
                    // once, with the same logging as the other two copies.
                    Intent intent;
                    if (types[position].equals("alphabet")) {
                        String event = language + "_AlphabetsActivity";
                        FlurryAgent.logEvent(event);
                        Bundle params = new Bundle();
                        params.putString(event, event);
                        analytics.logEvent("event_AlphabetsActivity", params);
                        intent = new Intent(activity, EnglishAlphabetsCanvasActivity.class);
                    } else if (types[position].equals("barakhadi")) {
                        String event = language + "_Barakhadi";
                        FlurryAgent.logEvent(event);
                        Bundle params = new Bundle();
                        params.putString(event, event);
                        analytics.logEvent("event_BarakhadiActivity", params);
                        intent = new Intent(activity, Grid_Activity.class);
                    } else if (types[position].equals("goodhabit")) {
                        String event = language + "_GoodHabit";
                        FlurryAgent.logEvent(event);
                        Bundle params = new Bundle();
                        params.putString(event, event);
                        analytics.logEvent("event_GoodHabitActivity", params);
                        intent = new Intent(activity, IntroductionGoodHabitActivity.class);
                        intent.putExtra("id", position);
                        intent.putExtra("category", types[position]);
                    } else {
                        String event = language + "_Introduction_" + types[position];
                        FlurryAgent.logEvent(event);
                        Bundle params = new Bundle();
                        params.putString(event, event);
                        analytics.logEvent("event_IntroductionActivity", params);
                        intent = new Intent(activity, IntroductionActivity.class);
                        intent.putExtra("id", position);
                        intent.putExtra("category", types[position]);
                    }
                    activity.startActivity(intent);
                }
            }
        });

        holder.quizLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each quiz tap adds to the same shared counter as the introduction tap, the score
                // tap and the pairing tap.
                clicks++;
                //After 3rd click, show interstitial ad
                if(clicks==3){
                    //Reset the clicks
                    clicks = 0;

                    //If ad loaded, show ad; otherwise show quiz screen
                    if(interstitialAd.isLoaded())
                        interstitialAd.show();
                    else{
                        Intent intent;
                        // Example: Marathi page 3 "shape" logs "Marathi_Quiz_shape" and opens
                        // QuizMainActivity with type "shape" and position 3; a goodhabit page
                        // opens QuestionGoodHabitActivity with only the "type" extra.
                        if (types[position].equals("goodhabit")){
                            String event = language + "_QuizGoodHabit";
                            FlurryAgent.logEvent(event);
                            Bundle params = new Bundle();
                            params.putString(event, event);
                            analytics.logEvent("event_QuizGoodHabitActivity", params);
                            intent = new Intent(activity, QuestionGoodHabitActivity.class);
                            intent.putExtra("type", types[position]);
                        }
                        else{
                            String event = language + "_Quiz_" + types[position];
                            FlurryAgent.logEvent(event);
                            Bundle params = new Bundle();
                            params.putString(event, event);
                            analytics.logEvent("event_QuizActivity", params);
                            // Only the generic quiz receives the page position; the good-habit
                            // quiz screen is sent the type alone.
                            intent = new Intent(activity, QuizMainActivity.class);
                            intent.putExtra("type", types[position]);
                            intent.putExtra("position", position);
                        }
                        activity.startActivity(intent);
                    }

                    //Set listener for the ad
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent;
                            if (types[position].equals("goodhabit")){
                                String event = language + "_QuizGoodHabit";
                                FlurryAgent.logEvent(event);
                                Bundle params = new Bundle();
                                params.putString(event, event);
                                analytics.logEvent("event_QuizGoodHabitActivity", params);
                                intent = new Intent(activity, QuestionGoodHabitActivity.class);
                                intent.putExtra("type", types[position]);
                            }
                            else{
                                String event = language + "_Quiz_" + types[position];
                                FlurryAgent.logEvent(event);
                                Bundle params = new Bundle();
                                params.putString(event, event);
                                analytics.logEvent("event_QuizActivity", params);
                                intent = new Intent(activity, QuizMainActivity.class);
                                intent.putExtra("type", types[position]);
                                intent.putExtra("position", position);
                            }
                            activity.startActivity(intent);

                            //Load the next ad
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // As in the introduction handler, the ad is reloaded only after it has
                            // been shown and closed.
                            interstitialAd.loadAd(adRequest);
                        }
                    });
                }
                else {
                    Intent intent;
                    if (types[position].equals("goodhabit")) {
                        String event = language + "_QuizGoodHabit";
                        FlurryAgent.logEvent(event);
                        Bundle params = new Bundle();
                        params.putString(event, event);
                        analytics.logEvent("event_QuizGoodHabitActivity", params);
                        intent = new Intent(activity, QuestionGoodHabitActivity.class);
                        intent.putExtra("type", types[position]);
                    } else {
                        String event = language + "_Quiz_" + types[position];
                        FlurryAgent.logEvent(event);
                        Bundle params = new Bundle();
                        params.putString(event, event);
                        analytics.logEvent("event_QuizActivity", params);
                        intent = new Intent(activity, QuizMainActivity.class);
                        intent.putExtra("type", types[position]);
                        intent.putExtra("position", position);
                    }
                    activity.startActivity(intent);
                }
            }
        });

        holder.scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The score tile follows the same three-tap counting pattern as the other tiles,
                // but it sends only a Flurry event and no Firebase event.
                clicks++;
                //After 3rd click, show interstitial ad
                if(clicks==3){
                    //Reset the clicks
                    clicks = 0;

                    //If ad loaded, show ad; otherwise show score screen
                    if(interstitialAd.isLoaded())
                        interstitialAd.show();
                    else {
                        // The event name uses the English title whatever the language. Example:
                        // Marathi page 10 logs "event_Marathi_Good Habits_score_click", and
                        // English page 12 logs a name that contains the newline and the spaces of
                        // "Dangerous \n Things".
                        FlurryAgent.logEvent("event_" + language + "_" + englishTitles[position] + "_score_click");
                        Intent intent = new Intent(activity, ScoreboardActivity.class);
                        // ScoreboardActivity receives only the type key; the page position is not
                        // sent.
                        intent.putExtra("type", types[position]);
                        activity.startActivity(intent);
                    }

                    //Set listener for the ad
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            FlurryAgent.logEvent("event_" + language + "_" + englishTitles[position] + "_score_click");
                            Intent intent = new Intent(activity, ScoreboardActivity.class);
                            intent.putExtra("type", types[position]);
                            activity.startActivity(intent);

                            //Load the next ad
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // The ad is reloaded after the score screen has been opened from the
                            // callback.
                            interstitialAd.loadAd(adRequest);
                        }
                    });
                }
                else {
                    FlurryAgent.logEvent("event_" + language + "_" + englishTitles[position] + "_score_click");
                    Intent intent = new Intent(activity, ScoreboardActivity.class);
                    intent.putExtra("type", types[position]);
                    activity.startActivity(intent);
                }
            }
        });

        holder.pairingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pairing is hidden on page 0 and on goodhabit pages, so in practice this handler
                // runs only for the other pages.
                clicks++;
                //After 3rd click, show interstitial ad
                if(clicks==3){
                    //Reset the clicks
                    clicks = 0;

                    //If ad loaded, show ad; otherwise show pairing screen
                    if(interstitialAd.isLoaded())
                        interstitialAd.show();
                    else{
                        String event = language + "_Pairing_" + types[position];
                        FlurryAgent.logEvent(event);
                        Bundle params = new Bundle();
                        params.putString(event, event);
                        analytics.logEvent("event_PairingActivity", params);
                        Intent intent = new Intent(activity,PairingGameActivity.class);
                        // "id" is the page position and "type" is the type key. Example: English
                        // page 5 sends id 5 with type "bird" and logs "English_Pairing_bird".
                        intent.putExtra("id",position);
                        intent.putExtra("type",types[position]);
                        activity.startActivity(intent);
                    }

                    //Set listener for the ad
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            String event = language + "_Pairing_" + types[position];
                            FlurryAgent.logEvent(event);
                            Bundle params = new Bundle();
                            params.putString(event, event);
                            analytics.logEvent("event_PairingActivity", params);
                            Intent intent = new Intent(activity,PairingGameActivity.class);
                            intent.putExtra("id",position);
                            intent.putExtra("type",types[position]);
                            activity.startActivity(intent);

                            //Load the next ad
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // The ad is reloaded after the pairing screen has been opened from the
                            // callback.
                            interstitialAd.loadAd(adRequest);
                        }
                    });
                }
                else {
                    String event = language + "_Pairing_" + types[position];
                    FlurryAgent.logEvent(event);
                    Bundle params = new Bundle();
                    params.putString(event, event);
                    analytics.logEvent("event_PairingActivity", params);
                    Intent intent = new Intent(activity, PairingGameActivity.class);
                    intent.putExtra("id", position);
                    intent.putExtra("type", types[position]);
                    activity.startActivity(intent);
                }
            }
        });

        // The returned view is the page's key object, which isViewFromObject compares by identity
        // and destroyItem removes again.
        container.addView(itemView);

        return itemView;
    }

    /**
     * The cast requires the page layout's root view to be a LinearLayout; any other root type
     * would throw ClassCastException here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //Remove the page view from the ViewPager
        container.removeView((LinearLayout)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference equality is enough here because instantiateItem returns the page view itself
        // as the key.
        return view == object;
    }

    /**
     * ViewPager passes the object that instantiateItem returned for the current page, so the tag
     * read from it is that page's PageHolder.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The page on screen, whose tiles clearShaders clears.
        holder = (PageHolder) ((View) object).getTag();
    }

    /**
     * Clears the color filters on the tiles of the page in holder, which is the page on screen.
     * Calling this before any page exists throws, because holder is still null.
     */
    public void clearShaders() {
        // Prints one line to standard output on every call.
        System.out.println("clear shader method called");
        // Each tile is invalidated right after its filter is cleared so that it redraws without
        // the filter. A tile whose getBackground() returned null would throw here; introLayout's
        // background is always set from introImages.
        holder.introLayout.getBackground().clearColorFilter();
        holder.introLayout.invalidate();
        holder.quizLayout.getBackground().clearColorFilter();
        holder.quizLayout.invalidate();
        holder.scoreLayout.getBackground().clearColorFilter();
        holder.scoreLayout.invalidate();
        holder.pairingLayout.getBackground().clearColorFilter();
        holder.pairingLayout.invalidate();
    }
}
