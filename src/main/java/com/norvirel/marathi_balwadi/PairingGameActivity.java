/*
 * Runs a picture-to-word matching round: four distinct random entries are drawn from a string
 * array, their pictures go down one column in draw order and their words down another in shuffled
 * order. The shared preference category chooses English or Marathi arrays, asset folders, praise
 * words and sounds, and the intent's id picks the topic. The board is dealt only after
 * onWindowFocusChanged has measured on-screen anchor points. generateBoard hands eight positioned
 * CellHolders to PairingGameView. showPraiseDialog shows a praise dialog, speaks or plays a cheer,
 * and dismisses the dialog after two seconds.
 */
package com.norvirel.marathi_balwadi;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AnswerDialog;
import app.score.CellHolder;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

import com.google.android.gms.ads.AdView;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.norvirel.marathi_balwadi.Utility.PairingGameView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

public class PairingGameActivity extends AppCompatActivity implements TextToSpeech.OnInitListener
{
    public String type;
    public ImageView image1, image2, image3, image4;
    public TextView label1, label2, label3, label4;
    public ImageView[] images;
    public TextView[] labels;
    /**
     * itemId comes from the intent extra "id" and indexes arrayNames, folderNames and
     * backgroundIds together; category 1 selects the English tables and any other value the
     * Marathi ones.
     */
    public int itemId, category = 0;
    public int[] backgroundIds;

    public View backgroundView;
    public PairingGameView pairingView;
    public String[] arrayNames, folderNames;
    public String[] labelTexts, imageFiles;

    public SharedPreferences prefs;
    public AdView adView;

    public TextToSpeech tts;
    public static PairingGameActivity instance;
    public String[] praiseTexts;
    public String[] audioNames;

    public android.app.FragmentManager fragmentManager;
    public AnswerDialog dialog;

    public static PairingGameActivity getInstance()
    {
        return instance;
    }
    /**
     * Both bounds are inclusive: with min 0 and max 3, nextInt(4) yields 0 to 3, and adding min
     * leaves that unchanged.
     */
    public static int randomInRange(int min, int max) {

        Random random = new Random();
        return random.nextInt(max - min + 1) + min;

    }

    /**
     * Label indexes already drawn in the current round, used to reject repeats.
     */
    public ArrayList<Integer> usedIndexes = new ArrayList<>();

    public List<CellHolder> boardItems = new ArrayList<>();
    /**
     * Both lists hold the same four indexes; textIndexes is shuffled afterwards, so row i of the
     * labels usually names a different picture than row i of the images.
     */
    public List<Integer> cardIndexes = new ArrayList<>();
    public List<Integer> textIndexes = new ArrayList<>();
    public List<CellHolder> imageItems = new ArrayList<>();
    public List<CellHolder> textItems = new ArrayList<>();
    /**
     * Filled once in onWindowFocusChanged and never cleared, so later rounds reuse the same screen
     * anchors.
     */
    public List<HashMap<String, Integer>> imagePoints = new ArrayList<>();
    public List<HashMap<String, Integer>> textPoints = new ArrayList<>();

    /**
     * Starts a new round by clearing every per-round list before drawing again. boardItems must be
     * emptied here because generateBoard only appends to it.
     */
    public synchronized void initializeViews() {


        int index = 0;
        System.out.println("in initialize views");
        usedIndexes.clear();
        boardItems.clear();
        imageItems.clear();
        textItems.clear();
        cardIndexes.clear();
        textIndexes.clear();

        for (int i = 0; i < 4; i++) {

            // pick a label index not used yet in this round
            do {
                // Requires labelTexts to hold at least four entries; with fewer, no fifth distinct
                // index exists and this loop cannot finish.
                index = randomInRange(0, labelTexts.length - 1);
            } while (usedIndexes.contains(index));
            usedIndexes.add(index);

            CellHolder imageItem = new CellHolder();
            CellHolder textItem = new CellHolder();
            // The level set here is the row number; generateBoard overwrites it with the drawn
            // label index.
            imageItem.setLevel(i);
            imageItem.setView(images[i]);
            textItem.setLevel(i);
            textItem.setView(labels[i]);
            imageItems.add(imageItem);
            textItems.add(textItem);

            cardIndexes.add(index);
            textIndexes.add(index);
        }

        Collections.shuffle(textIndexes);

        // On the first call from onCreate, no points are measured yet, so dealing waits for
        // onWindowFocusChanged; later rounds deal at once.
        if (textPoints.size() > 0 && imagePoints.size() > 0)
            generateBoard();
    }

    public static AnswerDialog getDialog(PairingGameActivity activity) {

        return activity.dialog;
    }

    /**
     * Builds the praise dialog, voices a cheer, and schedules the dismissal.
     */
    public void showPraiseDialog()
    {

        int random;
        // One random index selects both the praise text and its sound, so the words shown and
        // heard always match.
        random = new Random().nextInt(praiseTexts.length);

        fragmentManager = getFragmentManager();
        dialog = new AnswerDialog();
        // Allows state loss: the round may end after the player has left.
        fragmentManager.beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
        dialog.setCancelable(false);
        dialog.message = praiseTexts[random];

        // Category 1 speaks the English word through the TextToSpeech engine. Otherwise the name
        // is looked up as a raw audio resource.
        if (category == 1) {
            tts.speak(audioNames[random], TextToSpeech.QUEUE_FLUSH, null);
        } else
        {
            int resourceId = getResources().getIdentifier(audioNames[random], "raw", getPackageName());
            MediaPlayer player = MediaPlayer.create(PairingGameActivity.this, resourceId);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The player releases itself when playback ends, since no reference to it is kept.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
        // The delayed task reads the dialog field when it runs, so it dismisses whichever dialog
        // was created last.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDialog(PairingGameActivity.this).dismissAllowingStateLoss();
            }
        }, 2000);
    }




    /**
     * Sends an analytics screen view whose name combines the category prefix with the topic type
     * from the intent.
     */
    public void trackScreen(){

        // Get tracker.
        Tracker t = ((AnalyticsClass) getApplication()).getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        // Set screen name.

        if(category == 1)
            t.setScreenName("Balwadi " + type + " PairingGame Activity Screen");
        else
            t.setScreenName( "Nursery " +type + " PairingGame Activity Screen");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.enableAdvertisingIdCollection(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_game);


        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        prefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
        // Missing preference defaults to 0, which selects the Marathi tables.
        category = prefs.getInt("category_id", 0);

        trackScreen();

        tts = new TextToSpeech(getApplicationContext(), this);
        itemId = getIntent().getIntExtra("id", 0);
        type = getIntent().getStringExtra("type");
        // The static reference is overwritten by every new instance and cleared when that instance
        // is destroyed. getInstance returns the most recently created activity.
        instance = this;

        if(category == 1)
        {

            praiseTexts = new String[] {"Very Good","Good","Excellent "};
            audioNames = new String[] {"Very Good","Good","Excellent "};

            arrayNames = new String[]{"alphabet","number_english","color_english","shape_english"
                    ,"animal_english","bird_english","flower_english","fruit_english","vehicle_english"
                    ,"vegetable_english","profession_english","electronics_english","dangerous_english"
                    ,"parts_english","school_english","sport_english","goodhabit"};
            folderNames = new String[]{"alphabet", "numberenglish",  "color", "shape", "animal", "bird",
                    "flower", "fruit", "vehicle",
                    "vegetable", "profession", "electronics","dangerous","parts","school","sport", "goodhabit"};

            backgroundIds = new int[]{0,R.drawable.introback1,R.drawable.introback9,
                    R.drawable.introback1,R.drawable.introback3,R.drawable.introback4
                    ,R.drawable.introback2,R.drawable.introback2,R.drawable.introback7,
                    R.drawable.introback11,R.drawable.introback5,R.drawable.introback6
                    ,R.drawable.introback6,R.drawable.introback9,R.drawable.introback9
                    ,R.drawable.introback8,R.drawable.introback6};
        }
        else{


            praiseTexts = new String[] {"खूप छान ","अरे  वा ","अप्रतिम "};
            audioNames = new String[] {"khup_chaan","are_wa","apratim"};
            backgroundIds = new int[]{0,R.drawable.introback1,R.drawable.introback9,
                    R.drawable.introback1,R.drawable.introback3,R.drawable.introback4
                    ,R.drawable.introback2,R.drawable.introback2,R.drawable.introback7,
                    R.drawable.introback11,R.drawable.introback5};
            arrayNames = new String[]{"barakhadi","number_marathi","color_marathi","shape_marathi"
                    ,"animal_marathi","bird_marathi","flower_marathi","fruit_marathi","vehicle_marathi"
                    ,"vegetable_marathi","goodhabit","devghar"};
            folderNames = new String[]{"barakhadi", "number",  "color", "shape", "animal", "bird",
                    "flower", "fruit", "vehicle", "vegetable", "goodhabit", "devghar"};
        }

        backgroundView = findViewById(R.id.backgroundBg);
        // Entry 0 of backgroundIds is 0, which setBackgroundResource treats as removing the
        // background.
        backgroundView.setBackgroundResource(backgroundIds[itemId]);

        pairingView = (PairingGameView) findViewById(R.id.pairingGameView);

        label1 = (TextView) findViewById(R.id.textView1);
        label2 = (TextView) findViewById(R.id.textView2);
        label3 = (TextView) findViewById(R.id.textView3);
        label4 = (TextView) findViewById(R.id.textView4);

        label1.setLines(2);
        label2.setLines(2);
        label3.setLines(2);
        label4.setLines(2);

        image1 = (ImageView) findViewById(R.id.imageView1);
        image2 = (ImageView) findViewById(R.id.imageView2);
        image3 = (ImageView) findViewById(R.id.imageView3);
        image4 = (ImageView) findViewById(R.id.imageView4);

        images = new ImageView[]{image1, image2, image3, image4};
        labels = new TextView[]{label1, label2, label3, label4};

        // Resolves the string-array resource by its name in arrayNames, so that name must exist in
        // the app's array resources.
        int id = getResources().getIdentifier(arrayNames[itemId], "array", getPackageName());
        System.out.println("Jordan = "+id);
        labelTexts = getResources().getStringArray(id);

        AssetManager assetManager = getAssets();
        try
        {
            // Picture files are matched to labels by position: index k of this listing is paired
            // with labelTexts[k].
            imageFiles = assetManager.list(folderNames[itemId]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println("images size & image textsize : "+labelTexts.length+" - "+imageFiles.length);

        // Draws the first four cards now. generateBoard runs later, once the views have positions.
        initializeViews();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending round end would praise and deal on this finished activity.
        pairingView.handler.removeCallbacksAndMessages(null);
        tts.shutdown();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            // Only logs when English (India) is unavailable; category 1 still calls speak
            // afterwards.
            int result = tts.setLanguage(new Locale("en", "IN"));
            System.out.println("INITIALIZED----");
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
            }
        } else {
            Log.e("error", "Initilization Failed!");
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        System.out.println("in onfocus changed ");
        // view positions are only known once the window is laid out
        if(textPoints.size()==0 && imagePoints.size() == 0) {

            // Row i pairs labels[i] with images[i]; both anchor points of a row take their
            // vertical position from the label.
            for (int i = 0; i < imageItems.size(); i++) {

                Rect labelRect = new Rect();
                labels[i].getGlobalVisibleRect(labelRect);
                float labelLeft = labelRect.left;
                float labelTop = labelRect.top;

                Rect imageRect = new Rect();
                images[i].getGlobalVisibleRect(imageRect);
                float imageLeft = imageRect.left;
                float imageTop = imageRect.top;
                System.out.println("view top & height "+imageTop+" - "+images[i].getHeight());


                HashMap<String, Integer> viewPoint = new HashMap<>();
                // The image anchor sits 30 px right of the image's right edge. For example, left
                // 100 and width 200 give x 330; label top 500 and height 80 give y 540.
                viewPoint.put("pointX", (int) (imageLeft + images[i].getWidth()+30));
                viewPoint.put("pointY", (int) (labels[i].getHeight()/2 + labelTop));

                imagePoints.add(viewPoint);

                HashMap<String, Integer> textPoint = new HashMap<>();
                // The text anchor sits 40 px left of the label, at the label's vertical middle,
                // facing the image anchor.
                textPoint.put("pointX", (int) (labelLeft - 40));
                textPoint.put("pointY", (int) (labelTop +labels[i].getHeight()/2));

                textPoints.add(textPoint);
            }

            generateBoard();

        }

    }

    /**
     * For each row, loads the picture, positions both holders at their anchors, and relabels their
     * levels. An image and a label drawn from the same index end up sharing a level.
     */
    public final synchronized void generateBoard() {

        System.out.println("in generating board ");

        for (int i = 0; i < imageItems.size(); i++) {

            CellHolder imageItem = imageItems.get(i);
            CellHolder textItem = textItems.get(i);

            HashMap<String, Integer> imagePoint=imagePoints.get(i);
            HashMap<String, Integer> textPoint=textPoints.get(i);
            ImageView imageView = (ImageView) imageItem.getView();

            // Builds a Picasso asset URI from the topic folder and the file chosen by this row's
            // drawn index.
            Picasso.with(PairingGameActivity.this).load("file:///android_asset/" + folderNames[itemId] + "/" + imageFiles[cardIndexes.get(i)]).into(imageView);

            imageView.setBackground(Build.VERSION.SDK_INT >= 21 ? getDrawable(R.drawable.pairing_drawable) : getResources().getDrawable(R.drawable.pairing_drawable));

            imageItem.setX(imagePoint.get("pointX"));
            imageItem.setY(imagePoint.get("pointY"));

            // Level now carries the drawn index rather than the row, replacing the value set in
            // initializeViews.
            imageItem.setLevel(cardIndexes.get(i));

            TextView textView = (TextView) textItem.getView();
            textView.setText(labelTexts[textIndexes.get(i)]);
            textItem.setX(textPoint.get("pointX"));
            textItem.setY(textPoint.get("pointY"));
            textItem.setLevel(textIndexes.get(i));

            // Items alternate image, text per row, so after one round boardItems holds eight
            // holders.
            boardItems.add(imageItem);
            boardItems.add(textItem);
        }

        System.out.println("bitmapList Size: "+boardItems.size());
        // Hands the finished board to the drawing view; it must come after every holder is
        // positioned.
        pairingView.setPoints(boardItems);
    }
}
