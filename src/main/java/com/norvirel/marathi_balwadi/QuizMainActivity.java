/*
 * Runs a four-picture quiz. onCreate reads the category from the APP_CATEGORY preferences and the
 * quiz type and position from the launching intent, loads that category's items from the database,
 * shuffles them and shows the first one. Each tap on a picture goes to onClick, which scores it,
 * marks the right and wrong pictures and plays praise or error audio. Through goNext it then posts
 * a delayed runnable that advances currentIndex and calls showData. Category 1 speaks questions
 * and feedback with TextToSpeech, while other categories play asset or raw audio through
 * MediaPlayer. Answering the last item saves the score and shows it in a dialog before the
 * activity finishes.
 */
package com.norvirel.marathi_balwadi;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import app.habit.TextDialogFragment;
import app.database.DatabaseAccess;
import app.score.QuizItem;
import app.tools.TouchShaderListener;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Listens for clicks on the four option pictures and for TextToSpeech initialization; its fields
 * carry the quiz state that onClick, goNext and showData share.
 */
public class QuizMainActivity extends Activity implements OnClickListener, TextToSpeech.OnInitListener
 {
	 /**
	  * Shared by goNext and displayScore, and each call replaces it with a new dialog. The
	  * background threads they start read this field when they wake, so they dismiss whichever
	  * dialog it holds at that moment.
	  */
	 TextDialogFragment resultDialog;
     TextView scoreView;
    TextView flashView;
    /**
     * Text of the shown question, set by showData; for category 1, onInit and the sound button
     * speak it again.
     */
    String currentQuestion;
    FragmentManager fm ;
	TextView titleView;
	ImageView option1, option2, option3,option4,soundButton,mask1,mask2,mask3,mask4;
	ArrayList<QuizItem> quizItems;
	/**
	 * Index into quizItems of the item on screen. Only the runnable from goNext increments it, and
	 * onClick compares it with quizItems.size()-1 to detect the last item.
	 */
	int currentIndex = 0;
	/**
	 * A single player that playAudioAsset reuses for question audio; praise and error clips use
	 * their own short-lived players. Released in onDestroy.
	 */
	MediaPlayer mp;
	/**
	 * Number of the correct option as a string, "1" to "4", compared with equals in onClick.
	 */
	String answer;
    Handler myhandler = new Handler();
    /**
     * Holds the latest runnable posted by goNext, so that goNext, pauseTimer and onDestroy can
     * cancel it on myhandler.
     */
    Runnable nextItemRunnable;
	 SharedPreferences sharedPref;
	FrameLayout mask_frame1,mask_frame2,mask_frame3,mask_frame4;	
	/**
	 * count is the score shown in scoreView and saved to the database. delay is the wait before
	 * goNext shows the next item: showData resets it to 2300 ms and a streak raises it to 3000 ms.
	 * paraVar bounds the reposting loop in pauseTimer.
	 */
	int count , delay = 0 , paraVar = 0;
	/**
	 * Each array holds three entries, picked by a random index from 0 to 2. For category 1 the
	 * sound arrays hold text to speak, otherwise raw resource names. praiseMessages holds the
	 * dialog text.
	 */
	String[] praiseSounds , praiseMessages ,wrongSounds;
	/**
	 * Gets one mark entry for each consecutive correct answer. Cleared on any wrong answer, and
	 * again once five marks trigger the praise dialog in goNext.
	 */
	List<String> streak ;  
	String mark = "T";  
    TextToSpeech tts;
    int pos;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Score_label prefixes the final score in displayScore; lang_sub prefixes quizType to form the
	 * key passed to saveScore.
	 */
	String quizType,Score_label,lang_sub="";

    /**
     * 1 selects English content, TTS and assets; any other value, including the default 0, selects
     * Marathi.
     */
    private int categoryId=0;
    View backgroundBg;
    /**
     * Background drawables indexed by the intent's position. Index 0 holds 0, which
     * setBackgroundResource treats as no background. The English table has 17 entries and the
     * Marathi one 11, so position must stay within the chosen table.
     */
    int[] quizBackgroundId;
     TouchShaderListener touchShaderListener= null;
     private AdView mAdView;
    /**
     * "English" or "Marathi", used to build the Flurry and Firebase event names, such as
     * English_<type>_Score.
     */
    String eventN="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_main);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // TextToSpeech initializes asynchronously and calls onInit on this activity when done.
        tts = new TextToSpeech(getApplicationContext(), this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        trackScreenView();
		 sharedPref =
	                getSharedPreferences("APP_CATEGORY", Context.MODE_PRIVATE);
         // A missing key yields 0, which takes the Marathi branches below.
         categoryId =sharedPref.getInt("category_id",0);

        touchShaderListener= new TouchShaderListener();
		quizType = getIntent().getStringExtra("type");
		// Selects the background in quizBackgroundId; without the extra it defaults to 0, the
		// entry with no background.
		pos = getIntent().getIntExtra("position", 0);
		
		// Opened only to load the item list and closed right after loading. Score saves later open
		// it again through getInstance.
		DatabaseAccess databaseAccess = DatabaseAccess.getInstance(QuizMainActivity.this);
        databaseAccess.openDatabase();

        if(categoryId ==1) {
            // shuffle empties the list it is given and returns a new list, numbered 1 to n in draw
            // order.
            quizItems = shuffle(databaseAccess.getEnglishQuizItems(quizType));
            quizBackgroundId = new int[]{0, R.drawable.introback1, R.drawable.introback9,
                    R.drawable.introback1,
                    R.drawable.introback3,
                    R.drawable.introback4,
                    R.drawable.introback2,
                    R.drawable.introback2,
                    R.drawable.introback7,
                    R.drawable.introback11,
                    R.drawable.introback5,
                    R.drawable.introback6,
                    R.drawable.introback6,
                    R.drawable.introback9,
                    R.drawable.introback9,
                    R.drawable.introback8,
                    R.drawable.introback6};
        }
        else {
            quizItems = shuffle(databaseAccess.getMarathiQuizItems(quizType));
            quizBackgroundId = new int[]{0, R.drawable.introback1, R.drawable.introback9,
                    R.drawable.introback1,
                    R.drawable.introback3,
                    R.drawable.introback4,
                    R.drawable.introback2,
                    R.drawable.introback2,
                    R.drawable.introback7,
                    R.drawable.introback11,
                    R.drawable.introback5,};
        }
        eventN = categoryId == 1?"English":"Marathi";

        System.out.println("Here in quiz activity = "+quizItems);

        databaseAccess.close();

		currentIndex = 0;
		// Created once here and reused for every question's audio.
		mp = new MediaPlayer();
        if(categoryId ==1) {
            praiseSounds = new String[]{"Very Good", "Good", "Excellent "};
            praiseMessages = new String[]{"Very Good", "Good", "Excellent "};
            wrongSounds = new String[]{"Very Bad", "Bad", "Wrong"};
            Score_label = "Score:";
            lang_sub = "english_";
        }
        else{praiseMessages = new String[]{"खूप छान ", "अरे  वा ", "अप्रतिम "};
         // These names must match raw resources, because correctSound and inCorrectSound look them
         // up with getIdentifier.
         praiseSounds = new String[]{"khup_chaan", "are_wa", "apratim"};
        Score_label = "गुण :";
        lang_sub = "marathi_";
        wrongSounds = new String[]{"vait", "arere_chukich", "he_barobar_nahi"};}

		DialogActivity dialog = new DialogActivity();
		 fm = getFragmentManager();
		
		// assign all relevant views to variables
		titleView = (TextView) findViewById(R.id.text_Title);
        flashView = (TextView)findViewById(R.id.text_one);
        backgroundBg =(View)findViewById(R.id.backgroundBg);
        backgroundBg.setBackgroundResource(quizBackgroundId[pos]);
		scoreView =(TextView) findViewById(R.id.text_Score);
		// count is still 0 here, since nothing has been scored yet.
		scoreView.setText(String.valueOf(count));
		streak = new ArrayList<String>();
        option1 = (ImageView) findViewById(R.id.imageView1);
        option2 = (ImageView) findViewById(R.id.imageView2);
        option3 = (ImageView) findViewById(R.id.imageView3);
        option4 = (ImageView) findViewById(R.id.imageView4);
		soundButton = (ImageView) findViewById(R.id.imageView_sound);
		mask1 = (ImageView) findViewById(R.id.imageView1_mask);
		mask2 = (ImageView) findViewById(R.id.imageView2_mask);
		mask3 = (ImageView) findViewById(R.id.imageView3_mask);
		mask4 = (ImageView) findViewById(R.id.imageView4_mask);
		mask_frame1 = (FrameLayout) findViewById(R.id. imagemaskframe1);
		mask_frame2 = (FrameLayout) findViewById(R.id. imagemaskframe2);
		mask_frame3 = (FrameLayout) findViewById(R.id. imagemaskframe3);
		mask_frame4 = (FrameLayout) findViewById(R.id. imagemaskframe4);
	    option1.setOnClickListener(this);
	    option2.setOnClickListener(this);
	    option3.setOnClickListener(this);
	   option4.setOnClickListener(this);
		// Only the touch shading listener is set here; the click listener is attached after the
		// first item is shown.
		soundButton.setOnTouchListener(touchShaderListener);
        // Opens the scoreboard for the same quiz type, after logging the same event name to Flurry
        // and to Firebase.
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(eventN+"_"+quizType+"_Score");

                Bundle selectContentBundle = new Bundle();
                selectContentBundle.putString(eventN+"_"+quizType+"_Score" , eventN+"_"+quizType+"_Score");
                getAnalytics(QuizMainActivity.this).logEvent("event_ScoreActivity", selectContentBundle);
                Intent myIntent = new Intent(QuizMainActivity.this.getApplicationContext(), ScoreboardActivity.class); myIntent.putExtra("type",quizType);
                startActivity(myIntent);
            }
        });
        // Needs at least one loaded item; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        showData(quizItems.get(currentIndex));
        System.out.println("value of I after showdata(0)*******" + currentIndex);

        /*
         * If Read Text button is clicked
         */
        soundButton.setOnClickListener(new OnClickListener() {

            // Replays the current question. Category 1 speaks currentQuestion; other categories
            // play the item's sound asset from quizType_sound/ through playAudioAsset, which stops
            // any clip already playing.
            public void onClick(View v) {
                if (getCategoryId(QuizMainActivity.this) ==1)
                    QuizMainActivity.speakText(QuizMainActivity.this, currentQuestion);
                else
                    QuizMainActivity.this.
                            playAudioAssetFor(QuizMainActivity.this,quizType+"_sound/",quizItems.get(currentIndex).getSoundFile());
            }

        });



    }

	/**
	 * Repeatedly draws a random remaining element, numbers it with counter and removes it from ar,
	 * until ar is empty. Example: for A, B, C, draws of index 1, 1, 0 give B numbered 1, C
	 * numbered 2 and A numbered 3. The caller's list ends empty, and an empty input returns an
	 * empty list.
	 */
	private ArrayList<QuizItem> shuffle(ArrayList<QuizItem> ar) {
		
		int counter = 1;
		
		ArrayList<QuizItem> temp = new ArrayList<QuizItem>();
		while (ar.size() > 0) {
			int randomIndex = randomInRange(0, (ar.size() - 1));
			QuizItem ritem = ar.get(randomIndex);
			ritem.setNumber(counter);
			temp.add(ritem);
			ar.remove(randomIndex);
			++counter;
		}
		return temp;
	}
	/**
	 * Returns an integer in min..max inclusive. For example, min 0 and max 3 give nextInt(4) + 0,
	 * which is one of 0 to 3. A new Random is created on each call.
	 */
	private static int randomInRange(int min, int max) {
		Random rand = new Random();
		int random = rand.nextInt((max - min) + 1) + min;
		return random;
	}

    /**
     * Flashes flashView with score_anim, then after 500 ms hides it and writes count into
     * scoreView. onClick calls this before incrementing count, but the runnable reads count only
     * when it fires. So a score of 4 that becomes 5 is shown as 5.
     */
    private void animateScore() {
        flashView.setVisibility(View.VISIBLE);
        Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.score_anim);
        flashView.startAnimation(animFadeIn);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                getFlashView(QuizMainActivity.this).setVisibility(View.INVISIBLE);
                getScoreView(QuizMainActivity.this).setText(String.valueOf(count));
            }
        }, 500);
    }

	/**
	 * Resets the option views for a new item, loads its four pictures and its question audio, and
	 * stores its answer. Called once from onCreate, then from each runnable that goNext posts.
	 */
	public void showData(QuizItem qItem) {
        System.out.println("value of I in showdata*******" + currentIndex);

        // Restores the normal gap before the next item, because goNext may have raised it to 3000
        // ms for a streak.
        delay= 2300;
        option1.setClickable(true);
        option2.setClickable(true);
        option3.setClickable(true);
        option4.setClickable(true);

        // Clears the right and wrong marks that the previous onClick left on the masks.
        Picasso.with(QuizMainActivity.this).load(R.drawable.transparent).into(mask1);
        Picasso.with(QuizMainActivity.this).load(R.drawable.transparent).into(mask2);
        Picasso.with(QuizMainActivity.this).load(R.drawable.transparent).into(mask3);
        Picasso.with(QuizMainActivity.this).load(R.drawable.transparent).into(mask4);

        // Re-enables the options that onClick disabled through setEnableDisable, so each item
        // accepts one tap.
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);

		titleView.setText(qItem.getQuestion());
        currentQuestion = qItem.getQuestion();

		System.out.println("*****before try " + qItem.getImage1() + qItem.getImage2() + qItem.getImage3() + qItem.getImage4() + qItem.getInfo());
		InputStream img1;
		try {
		InputStream img2;
		InputStream img3;
		InputStream img4;
		Drawable imgDrawable1;
			Drawable imgDrawable2;
			Drawable imgDrawable3;
			Drawable imgDrawable4;
            // English number quizzes read pictures from the numberenglish folder; every other case
            // reads from a folder named after quizType.
            if(quizType.equalsIgnoreCase("number")){
                if(categoryId ==1){
                    img1 = getAssets().open("numberenglish"+"/"+ qItem.getImage1());
                    img2 = getAssets().open("numberenglish"+"/"+qItem
                            .getImage2());
                    img3 = getAssets().open("numberenglish"+"/"+qItem
                            .getImage3());
                    img4 = getAssets().open("numberenglish"+"/"+qItem
                            .getImage4());
                }
                else{
                    img1 = getAssets().open(quizType+"/"+ qItem.getImage1());
                    img2 = getAssets().open(quizType+"/"+qItem
                            .getImage2());
                    img3 = getAssets().open(quizType+"/"+qItem
                            .getImage3());
                    img4 = getAssets().open(quizType+"/"+qItem
                            .getImage4());
                }
            }else {
                System.out.println("Img1 "+quizType + "/" + qItem.getImage1());
                System.out.println("Img2 "+quizType + "/" + qItem.getImage2());
                System.out.println("Img3 "+quizType + "/" + qItem.getImage3());
                System.out.println("Img4 "+quizType + "/" + qItem.getImage4());
                img1 = getAssets().open(quizType + "/" + qItem.getImage1());
                img2 = getAssets().open(quizType + "/" + qItem
                        .getImage2());
                img3 = getAssets().open(quizType + "/" + qItem
                        .getImage3());
                img4 = getAssets().open(quizType + "/" + qItem
                        .getImage4());
            }
			// Streams are closed after all four drawables are decoded and before the drawables are
			// shown.
			imgDrawable1 = Drawable.createFromStream(img1, null);
				imgDrawable2 = Drawable.createFromStream(img2, null);
				imgDrawable3 = Drawable.createFromStream(img3, null);
				imgDrawable4 = Drawable.createFromStream(img4, null);
				img1.close(); img2.close(); img3.close(); img4.close();
				option1.setImageDrawable(imgDrawable1);
				option2.setImageDrawable(imgDrawable2);
				option3.setImageDrawable(imgDrawable3);
				option4.setImageDrawable(imgDrawable4);
			} catch (IOException e) {
			// If any picture fails to open, the method returns here. The question audio is then
			// not played, and answer keeps the previous item's value.
			return;
		}
		// For the first item, called from onCreate, the TTS engine may not be ready yet; onInit
		// speaks the question again once it is.
		if(categoryId == 1){
	speak(currentQuestion);}
			else{
			playAudioAsset(""+quizType+"_sound/", qItem.getSoundFile());

            }
		// answer is set last, so it changes only after all four pictures have loaded.
		answer = qItem.getAnswer();
		System.out.println("Answer in showdata is*******" + answer);
	}
	/**
	 * Plays one asset through the shared mp. Both branches call reset before setDataSource,
	 * because MediaPlayer accepts a new source only in its idle state; the playing branch stops
	 * the current clip first. prepare is synchronous, so start can follow at once. An IOException,
	 * including one from openFd, is printed and nothing plays.
	 */
	private void playAudioAsset(String assetPath , String assetFile) {
		AssetFileDescriptor afd = null;
		try {
			afd = getAssets().openFd(assetPath + assetFile);
			// Check if user is already listening to another audio

			if (mp.isPlaying()) {
				mp.stop();
				mp.reset();
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mp.prepare();
			}
			else {
				mp.reset();
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mp.prepare();
				              }
			mp.start();
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onBackPressed() {
        // Saves only if at least one point was scored and the last item is not current. After the
        // last item is answered, onClick has already saved and currentIndex still points at that
        // item, so no second row is written here. A back press while the last item is still
        // unanswered saves nothing.
        if ((currentIndex < quizItems.size()-1) && (count>0)){
            long savedNum = 0;
            int tempScore = count;
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.openDatabase();
            // The row is saved under the prefixed name, so "fruits" becomes "marathi_fruits".
            savedNum = databaseAccess.saveScore(tempScore, lang_sub + quizType);
            System.out.println("***Record inserted...." + savedNum);

            databaseAccess.close();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending next item first, so showData cannot run after mp is released below.
        myhandler.removeCallbacks(nextItemRunnable);
        tts.shutdown();
        mp.release();
        super.onDestroy();
    }

    /**
     * Called once for each answered item except the last. On the fifth consecutive correct answer
     * it shows a praise dialog for 2.5 s with one of three praiseMessages picked at random, and it
     * lengthens the wait to 3000 ms. Otherwise the next item appears after delay, which showData
     * set to 2300 ms.
     */
    public void goNext(){
        if(streak.size()==5) {
            myhandler.removeCallbacks(nextItemRunnable);
            delay = 3000;
            scoreView.setText(String.valueOf(count));
            resultDialog = new TextDialogFragment();
            // getIdentifier returns 0 if no drawable named good exists in the package.
            int resId = getResources().getIdentifier("good", "drawable", (getPackageName()));
            resultDialog.backgroundRes = resId;
            resultDialog.show(fm, "dialog");
                int min = 0;
                int max = 2;
                Random r = new Random();
                // nextInt(3) + 0 gives 0, 1 or 2, the three indexes of praiseMessages.
                int praiseIndex = r.nextInt(max - min + 1) + min;
                System.out.println("Random number = " + praiseIndex);
                resultDialog.message = praiseMessages[praiseIndex];
                resultDialog.setCancelable(false);

                // Sleeps on a separate thread so the UI thread is not blocked. It skips the
                // dismiss if the activity is already destroyed, and dismissAllowingStateLoss does
                // not throw if the activity state was already saved.
                new Thread() {


                    public void run() {
                        try {
                            Thread.sleep(2500);
                            if (isDestroyed()) return;
                            resultDialog.dismissAllowingStateLoss();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            // Clearing lets the next five correct answers trigger the dialog again.
            streak.clear();
        }
        // Replaces any earlier runnable reference, which is what removeCallbacks(nextItemRunnable) in
        // pauseTimer() and above cancels.
        nextItemRunnable = new Runnable(){

            public void run() {
                System.out.println("value of I in goNext*******" + answer);
                // currentIndex advances only when this runs. If the runnable is removed before it fires, the
                // same item stays current.
                QuizMainActivity.this.currentIndex = 1 + QuizMainActivity.this.currentIndex;
                showData(quizItems.get(currentIndex));
            }



        };
        // delay is read here, so an item that completes a streak waits 3000 ms and any other item
        // waits 2300 ms.
        myhandler.postDelayed(nextItemRunnable ,delay);
    }

	
	/**
	 * Null or empty text is replaced by a fixed English prompt. QUEUE_FLUSH drops anything still
	 * queued or speaking, so new speech cuts off the previous utterance.
	 */
	private void speak(String text) {
		if ((text == null) || "".equals(text)) {
			text = "Please give some input.";
		}

		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
 
	   /**
	    * Sets Indian English and, for category 1, speaks currentQuestion again, because showData
	    * in onCreate requested it before the engine was ready. The speak call happens before the
	    * language result is checked. Missing or unsupported language data, or a failed
	    * initialization, is only logged.
	    */
	   public void onInit(int status) {
           String error = "";
       if (status == TextToSpeech.SUCCESS) {

           int result = tts.setLanguage(new Locale("en", "IN"));
           System.out.println("INITIALIZED----");
           if (categoryId == 1)
               speak(currentQuestion);
           if (result == TextToSpeech.LANG_MISSING_DATA
                   || result == TextToSpeech.LANG_NOT_SUPPORTED) {
               error = "This Language is not supported";
           } else {
               return;
           }
       } else {
           error = "Initilization Failed!";
       }
       Log.e("error", error);
   }
    /**
     * Cancels the pending next item, refreshes scoreView and clears streak. It also posts, on a
     * new Handler, a runnable that reposts itself every 800 ms while paraVar is below 5; paraVar
     * is set to 0 before the first post. onClick calls this only on the last item, after five
     * consecutive correct answers.
     */
    public void pauseTimer() {
            myhandler.removeCallbacks(nextItemRunnable);
               scoreView.setText(String.valueOf(count));
               final Handler handler = new Handler();
               new Handler();
               final Runnable runnable = new Runnable() {
                  @Override
                 public void run() {
                        if( QuizMainActivity.this.paraVar < 5)
                        handler.postDelayed(this, 800);
                   }

               };

            paraVar = 0;
            handler.postDelayed(runnable, 800);
            streak.clear();
    }

    /**
     * Plays one of three praise clips chosen by a random index from 0 to 2. Category 1 speaks it
     * through TTS; other categories play a raw resource looked up by name. Each raw clip gets its
     * own MediaPlayer that releases itself on completion, so it can overlap the question audio in
     * mp.
     */
    public void correctSound(){
        Random r = new Random();
        int randomNum = r.nextInt(2 - 0 + 1) + 0;
        if(categoryId ==1) {
            speak(praiseSounds[randomNum]);
        }else {
            int resId = getResources().getIdentifier(praiseSounds[randomNum], "raw",
                    getPackageName());
            MediaPlayer ring = MediaPlayer.create(QuizMainActivity.this, resId);
            ring.setOnCompletionListener(MediaPlayer::release);

            ring.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ring.start();
        }
    }
    /**
     * Works like correctSound, but draws from wrongSounds.
     */
    public void inCorrectSound() {
        Random r = new Random();
        int randomNum = r.nextInt(2 - 0 + 1) + 0;

        if (categoryId == 1) {
            speak(wrongSounds[randomNum]);
        }else {
            int resId = getResources().getIdentifier(wrongSounds[randomNum], "raw",
                    getPackageName());
            MediaPlayer ring = MediaPlayer.create(QuizMainActivity.this, resId);
            ring.setOnCompletionListener(MediaPlayer::release);

            ring.setAudioStreamType(AudioManager.STREAM_MUSIC);

            ring.start();
        }

    }
        /**
         * Shows the final score as Score_label followed by count, for example "Score:7" in
         * English, and the dialog cannot be cancelled. One thread dismisses it after 4 s unless
         * the activity is destroyed. A second thread finishes the activity after 5.5 s, so the
         * screen stays about 1.5 s after the dialog closes.
         */
        public void displayScore(){
            resultDialog = new TextDialogFragment();
            resultDialog.show(fm, "dialog");
            int resId = getResources().getIdentifier("good", "drawable", (getPackageName()));
            resultDialog.backgroundRes = resId;;
            resultDialog.setCancelable(false);
            resultDialog.message = Score_label+ Integer.toString(count);
            new Thread() {


                public void run() {
                    try {
                        Thread.sleep(4000);
                        if (isDestroyed()) return;
                        resultDialog.dismissAllowingStateLoss();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            new Thread() {


                public void run() {
                    try {
                        Thread.sleep(5500);
                        QuizMainActivity.this.finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
    }

    /**
     * Sends one screen view to the app tracker, with a screen name built from categoryId and
     * quizType, then enables advertising id collection.
     */
    public void trackScreenView(){
        Tracker tracker = ((AnalyticsClass) getApplication()).getTracker(
                AnalyticsClass.TrackerName.APP_TRACKER);
        String lang = (categoryId ==1) ? "Balwadi ":"Nursery ";
        tracker.setScreenName(lang+quizType+" Quiz Activity Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);
    }

    /**
     * These static helpers take the activity as an argument and give the anonymous listeners and
     * runnables above access to its fields and private methods.
     */
    private static FirebaseAnalytics getAnalytics(QuizMainActivity qza) {
         return qza.mFirebaseAnalytics;
     }

    private static void speakText(QuizMainActivity qza, String text) {
        qza.speak(text);
    }

    private static void playAudioAssetFor(QuizMainActivity qza, String assetPath, String assetFile) {
          qza.playAudioAsset(assetPath, assetFile);
      }

    private static int getCategoryId(QuizMainActivity qza) {
        return qza.categoryId;
    }

    private static TextView getFlashView(QuizMainActivity qza) {
        return qza.flashView;
    }

    private static TextView getScoreView(QuizMainActivity qza) {
        return qza.scoreView;
    }

    /**
     * The four branches each handle one picture in the same way. All options are disabled at once,
     * so a second tap on the same item cannot score again or post a second goNext. A right answer
     * adds a point and a streak mark; a wrong one clears the streak and highlights the correct
     * picture. Before the last item, goNext is called and the method returns; on the last item the
     * score is saved and displayScore ends the activity.
     */
    @Override
	public void onClick(View view) {
        long savedNum = 0;
	int tempScore;
	DatabaseAccess databaseAccess;
		if (view.getId() == R.id.imageView1) {
            setEnableDisable(false,option1,option2,option3,option4);
			if (answer.equals("1")) {
                    animateScore();
                option1.setClickable(false);
				count += 1;
                streak.add(mark);
                Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.button_scale_anim);
                mask_frame1.startAnimation(animFadeOut);
                mask1.setImageResource(R.drawable.right_ans);
                correctSound();

                // The last item does not schedule a next item, because currentIndex + 1 would be past the end
                // of quizItems.
                if( currentIndex != quizItems.size()-1){
                    goNext();}
			} else {
				Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.shake);
				mask_frame1.startAnimation(animShake);
				inCorrectSound();
                mask1.setImageResource(R.drawable.wrong_ans);
				streak.clear();
                if( currentIndex != quizItems.size()-1){
                    goNext();}
				// answer is compared as a string; a value outside "1" to "4" marks no picture as
				// correct.
				if (answer.equals("2")) {
					Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.button_scale_anim);
					 
				     mask_frame2.startAnimation(animFadeOut);
					 mask2.setImageResource(R.drawable.right_ans);}
				else if ( answer.equals("3")){	Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                         R.anim.button_scale_anim);
						 mask_frame3.startAnimation(animFadeOut);
						 //IF WRONG 
						 mask3.setImageResource(R.drawable.right_ans);}
				else if (answer.equals("4")){Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.button_scale_anim);
						 mask_frame4.startAnimation(animFadeOut);
						 //IF WRONG 
						 mask4.setImageResource(R.drawable.right_ans);}
			}
            // Example: with 10 items, answering index 8 returns here after goNext, while answering
            // index 9 goes on to save and show the score.
            if( currentIndex != quizItems.size()-1)return;
				// goNext is not called on the last item, so a fifth consecutive correct answer
				// there is handled here instead of by the praise dialog.
				if (streak.size() == 5) {
					pauseTimer();
				}
                tempScore = count;
                databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.openDatabase();
                // The score row is written under the prefixed type, for example "english_fruits".
                savedNum = databaseAccess.saveScore(tempScore, lang_sub + quizType);
                System.out.println("***Record inserted...." + savedNum);
                databaseAccess.close();
                // displayScore finishes the activity after 5.5 s, so no further item is shown.
                displayScore();
			} 

           else if (view.getId() == R.id.imageView2) {
                // Same flow as the first branch, for option 2.
                setEnableDisable(false,option1,option2,option3,option4);
           if (answer.equals("2")) {
                animateScore();
                option2.setClickable(false);
               count += 1;
               streak.add(mark);
               Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                       R.anim.button_scale_anim);
               mask_frame2.startAnimation(animFadeOut);
               mask2.setImageResource(R.drawable.right_ans);
               correctSound();
               if( currentIndex != quizItems.size() - 1) {
                   goNext();
               }

           } else {
               Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(),
                       R.anim.shake);
               mask_frame2.startAnimation(animShake);
               mask2.setImageResource(R.drawable.wrong_ans);
               inCorrectSound();
               streak.clear();
               if( currentIndex != quizItems.size() - 1) {
                   goNext();
               }
               if (answer.equals("1")) {
                   Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                           R.anim.button_scale_anim);
                   mask_frame1.startAnimation(animFadeOut);
                   mask1.setImageResource(R.drawable.right_ans);
               } else if (answer.equals("3")) {
                   Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                           R.anim.button_scale_anim);
                   mask_frame3.startAnimation(animFadeOut);
                   mask3.setImageResource(R.drawable.right_ans);
               } else if (answer.equals("4")) {
                   Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                           R.anim.button_scale_anim);
                   mask_frame4.startAnimation(animFadeOut);
                   mask4.setImageResource(R.drawable.right_ans);
               }
           }
               if( currentIndex != quizItems.size()-1)return;
                   if (streak.size() == 5) {
                       pauseTimer();
                   }
                tempScore = count;
                databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.openDatabase();
                savedNum = databaseAccess.saveScore(tempScore, lang_sub + quizType);
                System.out.println("***Record inserted...." + savedNum);
                databaseAccess.close();
                displayScore();
        }
		else if (view.getId() == R.id.imageView3) {
                // Same flow as the first branch, for option 3.
                setEnableDisable(false,option1,option2,option3,option4);

            if (answer.equals("3")) {
                animateScore();
                option3.setClickable(false);
				count += 1;
                streak.add(mark);
                Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.button_scale_anim);
                mask_frame3.startAnimation(animFadeOut);
				mask3.setImageResource(R.drawable.right_ans);
                correctSound();

                if( currentIndex != quizItems.size()-1){
                    goNext();}
                } else {
				Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.shake);
				mask_frame3.startAnimation(animShake);
				
				mask3.setImageResource(R.drawable.wrong_ans);
                inCorrectSound();
				streak.clear();
                if( currentIndex != quizItems.size()-1){
                    goNext();}
				if (answer.equals("1")) {
					Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.button_scale_anim);
					 mask_frame1.startAnimation(animFadeOut);
					 //IF WRONG 
					 mask1.setImageResource(R.drawable.right_ans);}
				else if (answer.equals("2")){Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.button_scale_anim);
					 mask_frame2.startAnimation(animFadeOut);
					 
					 mask2.setImageResource(R.drawable.right_ans);}
				else if (answer.equals("4")){Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.button_scale_anim);
					 mask_frame4.startAnimation(animFadeOut);
					 //IF WRONG 
					 mask4.setImageResource(R.drawable.right_ans);}
			}
            if( currentIndex != quizItems.size()-1)return;
				if (streak.size() == 5) {
					pauseTimer();
				}
                tempScore = count;
                databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.openDatabase();
                savedNum = databaseAccess.saveScore(tempScore, lang_sub + quizType);
                System.out.println("***Record inserted...." + savedNum);
                databaseAccess.close();
                displayScore();
		} 
		else if (view.getId() == R.id.imageView4){
            // Same flow as the first branch, for option 4.
            setEnableDisable(false,option1,option2,option3,option4);
			if (answer.equals("4")) {
                animateScore();
                option4.setClickable(false);
				count += 1;
                streak.add(mark);
                Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.button_scale_anim);
                mask_frame4.startAnimation(animFadeOut);
                mask4.setImageResource(R.drawable.right_ans);
                correctSound();

                if( currentIndex != quizItems.size()-1){
                    goNext();}
			} else {
				Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.shake);
				mask_frame4.startAnimation(animShake);
				
				mask4.setImageResource(R.drawable.wrong_ans);
                inCorrectSound();
				streak.clear();
                if( currentIndex != quizItems.size()-1){
				goNext();}
				if (answer.equals("1")) {
					Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.button_scale_anim);
					 mask_frame1.startAnimation(animFadeOut);
					//IF WRONG
					 mask1.setImageResource(R.drawable.right_ans);}
				else if (answer.equals("2")){Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.button_scale_anim);
					 mask_frame2.startAnimation(animFadeOut);
					 //IF WRONG
					 mask2.setImageResource(R.drawable.right_ans);}
				else if (answer.equals("3")){Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.button_scale_anim);
					 mask_frame3.startAnimation(animFadeOut);
					//IF WRONG 
					 mask3.setImageResource(R.drawable.right_ans);}
			}
                if( currentIndex != quizItems.size()-1)return;
				if (streak.size() == 5) {
					pauseTimer();
				}
                tempScore = count;
                databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.openDatabase();
                savedNum = databaseAccess.saveScore(tempScore, lang_sub + quizType);
                System.out.println("***Record inserted...." + savedNum);
                databaseAccess.close();
                displayScore();
			} 
		 
        }
    /**
     * Applies one enabled state to all four views. onClick passes false, and showData enables each
     * option again for the next item.
     */
    private void setEnableDisable (boolean b, View v1, View v2, View v3, View v4) {
        v1.setEnabled(b);
        v2.setEnabled(b);
        v3.setEnabled(b);
        v4.setEnabled(b);
    }
 }
