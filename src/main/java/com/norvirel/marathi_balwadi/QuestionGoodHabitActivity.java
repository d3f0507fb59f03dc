/*
 * Runs a yes/no good-habit quiz. onCreate reads the language category from shared preferences and
 * picks the yes/no images and feedback texts for English (category 1) or Marathi (any other
 * value). It then loads habit items from the database and shuffles them. Each answer disables both
 * buttons and shows a feedback dialog with spoken or recorded praise or reproach. It also starts
 * two timers: a thread that dismisses the dialog after 2800 ms, and a handler post that moves to
 * the next question after 3500 ms. After the last question, the score is saved under the language
 * prefix plus the quiz type, a score dialog appears, and the screen closes five seconds later.
 */
package com.norvirel.marathi_balwadi;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.habit.GoodHabit;
import app.habit.TextDialogFragment;
import app.database.DatabaseAccess;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.Tracker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import com.google.android.gms.analytics.HitBuilders;

public class QuestionGoodHabitActivity extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

	public TextView yesButton,noButton,scoreView;
	/**
	 * Counts Yes answers; each Yes adds one and No adds nothing.
	 */
	public int score=0;
	/**
	 * Position in the shuffled list. Only scheduleNextQuestion advances it, and it equals
	 * questions.size() once the quiz is over.
	 */
	public int questionIndex = 0;
	
	public ArrayList<GoodHabit> questions;
	public TextView habitView;
	
	public Handler handler = new Handler();
	public TextDialogFragment dialog;
	public FragmentManager fragmentManager;
	
    public TextToSpeech tts;
    
    public String type;
    public int category = 0;
    /**
     * Either "english_" or "marathi_", set in onCreate. It is prepended to type to form the key
     * that scores are saved under, and ScoreboardActivity reads scores with the same prefix.
     */
    public String categoryPrefix = "";
    public String language;
    public SharedPreferences prefs;
    
    public AdView adView;
    
    public int[] btn_res; 
    /**
     * Each of these arrays has three entries, indexed by a random 0..2 in onClick. positiveSound
     * and negativeSound share that index with the message arrays, so a Marathi sound matches its
     * shown text.
     */
    public String[] posmessages;
    public String[] negmessages;
    public String scoreLabel;
    /**
     * For Marathi these are raw resource names looked up by name. For English they are only
     * printed, because English feedback is spoken by text to speech.
     */
    public String[] positiveSound;
	public String[] negativeSound;
	public FirebaseAnalytics analytics;
	
	
	/**
	 * Static accessors that let the anonymous inner classes reach this activity's fields.
	 */
	public static FirebaseAnalytics getAnalytics(QuestionGoodHabitActivity questionGoodHabitActivity) {
		return questionGoodHabitActivity.analytics;
	}

	public static String getCategoryPrefix(QuestionGoodHabitActivity questionGoodHabitActivity) {
		return questionGoodHabitActivity.categoryPrefix;
	}

	/**
	 * Called from an answer thread once the last question's feedback dialog is dismissed. It shows
	 * the final score on the good background and, five seconds later, dismisses the dialog and
	 * finishes the activity unless the activity has already been destroyed.
	 */
	public void showScoreDialog(){
		
		dialog = new TextDialogFragment();
		
		fragmentManager.beginTransaction().add(dialog,"dialog").commitAllowingStateLoss();
		
		//set the resource id of the background
		dialog.backgroundRes = getResources().getIdentifier("good", "drawable", getPackageName());
		// Not cancelable, so the dialog stays until the timer thread dismisses it.
		dialog.setCancelable(false);
				
		//set the message
		dialog.message = "Score is :"+Integer.toString(score);
		// Close the dialog and the screen after a delay
		Thread dialogThread = new Thread(){
			@Override
			public void run(){
			    try {
			    	Thread.sleep(5000);
			    	// The activity may be destroyed during the sleep, for example by pressing
			    	// back; then nothing is dismissed or finished.
			    	if (isDestroyed()) return;
			        dialog.dismissAllowingStateLoss();
			        finish();
			    } catch (InterruptedException e) {
			        e.printStackTrace();
			    }
			}	  
		};

		dialogThread.start();
		
		
		
	}
	
	/**
	 * Sends a screen view hit to the application's tracker. getApplication() must be an
	 * AnalyticsClass, or the cast fails.
	 */
	public void trackScreen(){
		// Get tracker.
		Tracker mTracker = ((AnalyticsClass) getApplication()).getTracker(
				AnalyticsClass.TrackerName.APP_TRACKER);
		// Set screen name.
		mTracker.setScreenName(language+" GoodHabit Quiz Activity Screen");

		// Send a screen view.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mTracker.enableAdvertisingIdCollection(true);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_good_habit);
		
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The engine initializes asynchronously and reports to onInit, which speaks the first
		// question once it is ready.
		tts = new TextToSpeech(getApplicationContext(), this);
		
		trackScreen();
		
	    analytics = FirebaseAnalytics.getInstance(this);
	    
		prefs = this.getSharedPreferences("APP_CATEGORY", this.MODE_PRIVATE);

		// Category 1 selects English. 0, which is the default when nothing is stored, or any other
		// value selects Marathi.
		category = prefs.getInt("category_id", 0);
		
		type = getIntent().getStringExtra("type");
		
		if (category == 1){
	        
			btn_res = new int[]{
					R.drawable.yes_english,
			        R.drawable.no_english
			    };
			posmessages = new String[] { "Very Good","Good","Excellent "};
			negmessages = new String[] { "Very Bad","ohh.. This is too Bad!","This is not Good"};
			positiveSound = new String[] { "Very Good","Good","Excellent "};
			negativeSound = new String[] { "Very Bad","ohh.. This is too Bad!","This is not Good"};
			scoreLabel = "Score:";
			categoryPrefix= "english_";
		}
		else{
			btn_res = new int[]{
					R.drawable.yes_marathi,
			        R.drawable.no_marathi
			    };
			posmessages = new String[] { "खूप छान ","अरे  वा ","अप्रतिम "};
			negmessages = new String[] { "वाईट","अरेरे  चुकीचे ","हे  बरोबर नाही "};
			positiveSound = new String[] { "khup_chaan","are_wa","apratim"};
			negativeSound = new String[] { "vait","arere_chukich","he_barobar_nahi"};
			scoreLabel = "गुण :";
			categoryPrefix= "marathi_";
		}
		
		if (category == 1)
			language = "English";
		else
			language = "Marathi";
		
	    //We need the FragmentManger for later use
	    fragmentManager=getFragmentManager();

		habitView = (TextView) findViewById(R.id.habit);

		
		 yesButton = (TextView) findViewById(R.id.yes);
		 noButton = (TextView) findViewById(R.id.no);
		 yesButton.setBackgroundResource(btn_res[0]);
		 noButton.setBackgroundResource(btn_res[1]);

		 scoreView = (TextView) findViewById(R.id.text_Score);

		// Logs the visit to Flurry and Firebase, then opens the scoreboard for the same quiz type.
		// type is passed without a prefix, and ScoreboardActivity adds the prefix itself.
		scoreView.setOnClickListener(new View.OnClickListener() { 
				
		@Override
			public void onClick(View view) {


				String screen = language+"_GoodHabit_Score";
				FlurryAgent.logEvent(screen);
				Bundle bundle = new Bundle();
				bundle.putString(screen,screen);
				QuestionGoodHabitActivity.getAnalytics(QuestionGoodHabitActivity.this).logEvent("event_ScoreActivity", bundle);
									
				Intent intent = new Intent(getApplicationContext(),ScoreboardActivity.class);
				intent.putExtra("type", type);
				startActivity(intent);
					
			}
			});
		
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);

		// Get questions from database

		DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);

		// The item list comes from the English or Marathi table. getRandomQuestions empties that
		// list while building the shuffled one.
		databaseAccess.openDatabase();
		if (category==1)
			questions = getRandomQuestions(databaseAccess.getEnglishHabitItems(type));
		else
			questions = getRandomQuestions(databaseAccess.getMarathiHabitItems(type));
		
		databaseAccess.close();
		
		scoreView.setText(scoreLabel+score);

		System.out.println("DATA = "+questions);
		System.out.println("GoodHabit msg = "+posmessages[0]);
		
		// English questions are spoken here too, but the engine may not be ready yet; onInit
		// speaks the first question again once it is.
		showQuestion(questions.get(questionIndex));

	}
	
	@Override
	public void onBackPressed() {
		
		// Initialize the database and save the score
		if (questionIndex < questions.size() -1 ){
			// Saves only when leaving before the last question with at least one point. For
			// example, with 5 questions, pressing back at index 2 with score 1 saves 1, while
			// pressing back at index 4 saves nothing here.
			if (score > 0){
				DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
					
				databaseAccess.openDatabase();
				
				// Saved under the prefixed type; the type field stays as it is.
				databaseAccess.saveScore(score,categoryPrefix +type);
			
				databaseAccess.close();
			}
		}

		super.onBackPressed();
		
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine created in onCreate.
		tts.shutdown();
		super.onDestroy();
	}

	/**
	 * Inclusive at both ends: randomBetween(0, 2) calls nextInt(3) and returns 0, 1 or 2.
	 */
	public static int randomBetween(int min, int max){
		
		Random rn = new Random();
		
		int number = rn.nextInt(max - min + 1) + min;		

		
		return number;
	}
	
	/**
	 * Builds a random order by repeatedly moving a randomly chosen remaining item into the result,
	 * numbering ids 1, 2, 3 and so on in the new order. For example, input [A, B, C] could give
	 * [C, A, B] with ids 1, 2, 3. The input list is left empty, and an empty input gives an empty
	 * result.
	 */
	public final ArrayList<GoodHabit> getRandomQuestions(ArrayList<GoodHabit> questions){
		
		ArrayList<GoodHabit> resultQuestions = new ArrayList<GoodHabit>();
		
		int counter = 1;
		
		while (questions.size() > 0){
			
			int index = randomBetween(0, questions.size() - 1);
			
			GoodHabit q = questions.get(index);
			
			q.setId(counter++);
			
			resultQuestions.add(q);
			
			questions.remove(index);
			
			
		}
		
		return resultQuestions;
		
	}
	

	/**
	 * Re-enables both answers that onClick disabled, shows the habit text with the slide animation
	 * and, for English only, speaks it.
	 */
	public void showQuestion(GoodHabit question){
		yesButton.setEnabled(true);
		noButton.setEnabled(true);
		Animation animation  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide);
		habitView.setText(question.getHabit());

		if (category == 1)
		{
			speak(question.getHabit().toString());
		}
		
		habitView.startAnimation(animation);
		
	}

	@Override
	public void onClick(View v) {
		Thread thread;
		// Both cases build a dialog and a delayed thread. After the switch, the thread starts and
		// the next question is scheduled; any other view returns before reaching that.
		switch (v.getId()) {
		
		case R.id.yes:

			// Disables both answers so each question gets only one answer; showQuestion
			// re-enables both buttons.
			yesButton.setEnabled(false);
			noButton.setEnabled(false);
			// Only Yes scores; the No branch leaves the score unchanged.
			score = score + 1;
			
			scoreView.setText(scoreLabel+score);

			final Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_scale_anim);
			yesButton.startAnimation(anim1);
			
		    dialog = new TextDialogFragment();
			dialog.backgroundRes = getResources().getIdentifier("good", "drawable", getPackageName());
		    dialog.show(fragmentManager,"dialog");
		    
		    Random rand = new Random();
		    // Gives 0..2, one index used for all three entries of the message and sound arrays.
		    int  n = rand.nextInt(3) + 0;
		    System.out.println("Random number = "+n);
		    //set the message
			dialog.message = posmessages[n];
			System.out.println("***MIRA SOUND" + positiveSound[n]);
			if (category == 1)
			{
				speak(posmessages[n]);
			}
			else
			{
		        // Looks up the raw sound by its name. The completion listener releases the player
		        // once it has played.
		        MediaPlayer player = MediaPlayer.create(this, getResources().getIdentifier(positiveSound[n], "raw", getPackageName()));
		        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		        player.setOnCompletionListener(MediaPlayer::release);
		        player.start();
			}

			dialog.setCancelable(false);
			
			thread = new Thread(){
				@Override
				public void run(){
				    try {
				    	// Sleeps 2800 ms, which is less than the 3500 ms delay in
				    	// scheduleNextQuestion, so questionIndex still points at the answered
				    	// question. A value of size - 1 therefore means the last question was just
				    	// answered.
				    	Thread.sleep(2800);
				    	if (isDestroyed()) return;
				        dialog.dismissAllowingStateLoss();
				        
				        if (questionIndex == questions.size() - 1){
				        	showScoreDialog();
				        } 
				        
				    } catch (InterruptedException e) {
				        e.printStackTrace();
				    }
				}
			};
			
			break;

		case R.id.no:
			yesButton.setEnabled(false);
			noButton.setEnabled(false);
			Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_scale_anim);
			noButton.startAnimation(anim2);
						
			dialog = new TextDialogFragment();

			
			// A No answer uses the bad background instead of good, and no point is added.
			dialog.backgroundRes = getResources().getIdentifier("bad", "drawable", getPackageName());
		    dialog.show(fragmentManager,"dialog");
		    
		    rand = new Random();
		    int  n1 = rand.nextInt(3) + 0;

		    //set the message
			dialog.message = negmessages[n1];

			if (category == 1)
			{
				speak(negmessages[n1]);
			}
			else
			{
		        MediaPlayer player = MediaPlayer.create(this, getResources().getIdentifier(negativeSound[n1], "raw", getPackageName()));
		        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		        player.setOnCompletionListener(MediaPlayer::release);
		        player.start();
			}

			dialog.setCancelable(false);
			
			thread = new Thread(){
				
				
				@Override
				public void run(){
				    try {
				    	Thread.sleep(2800);
				    	if (isDestroyed()) return;
				        dialog.dismissAllowingStateLoss();
				        
				        if (questionIndex == questions.size() - 1){
				        	showScoreDialog();
				        } 
				        
				    } catch (InterruptedException e) {
				        e.printStackTrace();
				    }
				}
			};

			break;
		default:
			return;
		}

		thread.start();
		scheduleNextQuestion();
		
	}
	public final void speak(String inputText) {
        String text;
        // Null or empty input is replaced by a prompt, so the engine always gets text to say.
        if(inputText == null||"".equals(inputText))
        {
            text = "Please give some input.";
        }else
        {
            text = inputText;
        }
        // QUEUE_FLUSH drops anything still being spoken, so the new text starts at once.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

	}

	/**
	 * After 3500 ms, advances the index and shows the next question while any remain. Once the
	 * index reaches the list size, it saves the score under the category prefix plus type. It runs
	 * once per answer, because the buttons stay disabled until showQuestion.
	 */
	public void scheduleNextQuestion(){

		handler.postDelayed(new Runnable(){

			@Override
			public void run() {

				questionIndex++;

				if (questionIndex < questions.size()){

					showQuestion(questions.get(questionIndex));
				}

				if (questionIndex == questions.size()){

					// Initialize the database and save the score

					DatabaseAccess databaseAccess = DatabaseAccess.getInstance(QuestionGoodHabitActivity.this);
					
					databaseAccess.openDatabase();
					
					// Saved under the prefixed type, just as the back-press path does.
					databaseAccess.saveScore(score,getCategoryPrefix(QuestionGoodHabitActivity.this) +type);
					
					databaseAccess.close();

				}
			}

		},3500);
	}
	
    @Override
    public void onInit(int status) {
    	String text = null;
        if (status == TextToSpeech.SUCCESS) {
            // Sets the engine to English as used in India. The result is checked below only to log
            // a missing or unsupported language.
            int result = tts.setLanguage(new Locale("en","IN"));
            System.out.println("INITIALIZED----");
            if (category == 1)
            {
            	// Speaks the first question for English quizzes, now that the engine is ready.
            	tts.speak(questions.get(0).getHabit().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {

            	text = "This Language is not supported";
                Log.e("error", text);
            }
        } else {
            text = "Initilization Failed!";
            Log.e("error", text);
        }
           }

    
}
