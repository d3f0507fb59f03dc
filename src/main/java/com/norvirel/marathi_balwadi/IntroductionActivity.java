/*
 * Pages through picture cards for one category item. The item is chosen by the intent's "id",
 * which indexes parallel arrays of string-array resource names, asset folders and backgrounds. On
 * each page showPage shows the image and an outlined caption. It then either speaks the caption
 * through TextToSpeech (categoryId 1) or plays a matching asset sound (otherwise). currentIndex is
 * shared by the swipe handler, the arrow buttons and showPage; it is restored from
 * SharedPreferences in onCreate and saved on back press. The cloud animations loop by being
 * restarted from onAnimationEnd.
 */
package com.norvirel.marathi_balwadi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.tools.OutlineSpan;
import app.tools.SwipeListener;
import app.tools.SwipeTouchListener;
import app.tools.TouchShaderListener;

import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class IntroductionActivity extends AppCompatActivity implements
		TextToSpeech.OnInitListener, Animation.AnimationListener,SwipeListener {
	/**
	 * itemId indexes resourceArrayNames, folderNames and backgroundIds. These hold 17 entries in
	 * English mode and 11 otherwise, so itemId must be below that count.
	 */
	int speechIndex,itemId;
	/**
	 * Appended to build preferenceKey. For example, category "fruit" outside English mode gives
	 * "marathi_fruit_Item".
	 */
	static String itemSuffix="_Item";
	ImageView rays;
	String category;
	OutlineSpan textSpan;
	TextView imageText;
	SpannableStringBuilder displayText;
	ImageView backImage;
	View cloudSmall,cloudBig,swipeView;

	Animation cloudBigAnimation,cloudSmallAnimation,slideInLeftAnimation,slideInRightAnimation;
	Animation bottomUpAnimation;
	AnimationDrawable raysAnimation;
	RelativeLayout textBoard,introBackground;

	AssetManager assets;
	String[] imageNames=null;
	/**
	 * Page i shows imageFileNames[i] with caption speechTexts[i], so the string array needs at
	 * least as many entries as the asset folder has images.
	 */
	String[] speechTexts=null;
	/**
	 * Kept in the range 0 to imageFileNames.size()-1 by the two swipe methods.
	 */
	int currentIndex = 0;
	ImageButton leftButton,rightButton;
	SwipeTouchListener imageTouchListener;
	TouchShaderListener buttonTouchListener;
	String folderNames[],resourceArrayNames[];	
	MediaPlayer mediaPlayer;
	String[] soundFiles;
	ArrayList<String> imageFileNames = null;
	String preferenceKey;//key for storing last viewed index

	String soundFolder;
	//for settting category flag
	SharedPreferences categoryPrefs;
	/**
	 * 1 selects the English arrays and speech; any other value selects the Marathi arrays. Sound
	 * files are listed only when the value is 0.
	 */
	int categoryId = 0;
	//background for each item
	int[] backgroundIds;
	//for storing last viewed image
	SharedPreferences lastViewedPrefs; //for read lastviewed
	SharedPreferences.Editor lastViewedEditor;//for store lastviewed
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);

		slideInLeftAnimation=AnimationUtils.loadAnimation(this, R.anim.character_slide_in_left);
		slideInRightAnimation=AnimationUtils.loadAnimation(this, R.anim.character_slide_in_right);

		bottomUpAnimation=AnimationUtils.loadAnimation(this, R.anim.bottom_up);

		cloudBigAnimation=AnimationUtils.loadAnimation(this, R.anim.sequential1);
		cloudSmallAnimation=AnimationUtils.loadAnimation(this, R.anim.sequential2);
		slideInLeftAnimation.setAnimationListener(this);
		slideInRightAnimation.setAnimationListener(this);
		textSpan=new OutlineSpan(8);
		buttonTouchListener=new TouchShaderListener();
		imageTouchListener = new SwipeTouchListener(this);
		assets = getAssets();
		rays=(ImageView)findViewById(R.id.rays);
		cloudBig=(View)findViewById(R.id.cloudBig);
		cloudSmall=(View)findViewById(R.id.cloudSmall);
		textBoard=(RelativeLayout)findViewById(R.id.textBoard);
		RelativeLayout linearBack=(RelativeLayout)findViewById(R.id.linearBack);

		//set swipe view
		swipeView=(View)findViewById(R.id.viewSwipe);
		// A release at least 70 px left of the press goes to the next page; one 70 px to the right
		// goes back. For example, a press at 300 and a release at 200 gives -100, which calls
		// onSwipeLeft. Returning true on DOWN keeps the UP event coming to this view.
		swipeView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					touchStartX = event.getX();
					return true;

				case MotionEvent.ACTION_UP:
				// A cancelled gesture is judged like a release, at its last x position.
				case MotionEvent.ACTION_CANCEL:

					float touchEndX = event.getX();

					float difference=touchEndX - touchStartX;
					
					System.out.println("difference is:"+difference);
					
					if (touchStartX > touchEndX && difference<-70){
						onSwipeLeft();
					}
					else if (touchStartX < touchEndX && difference>70){
						onSwipeRight();
					}
					return true;
					
				}
				return false;
				
			}
		});

		rays.setBackgroundResource(R.drawable.rays_animation);
		// The cast holds only while rays_animation is a frame-animation drawable.
		raysAnimation = (AnimationDrawable) rays.getBackground();
		raysAnimation.start();

		cloudBig.startAnimation(cloudBigAnimation);
		cloudSmall.startAnimation(cloudSmallAnimation);


		// With these listeners set, onAnimationEnd restarts each cloud 500 ms after it finishes,
		// which keeps them looping.
		cloudBigAnimation.setAnimationListener(this);
		cloudSmallAnimation.setAnimationListener(this);


		lastViewedPrefs=getSharedPreferences("lastViewedPreference", Context.MODE_PRIVATE);
		lastViewedEditor=lastViewedPrefs.edit();

		//get shared preferences for assigning category flag
		categoryPrefs=getSharedPreferences("APP_CATEGORY", Context.MODE_PRIVATE);
		categoryId=categoryPrefs.getInt("category_id", 0);
		//for tts engine
		tts = new TextToSpeech(getApplicationContext(),this);
		itemId=getIntent().getIntExtra("id", 0);
		category=getIntent().getStringExtra("category");
		// Runs after categoryId and category are read, because the screen name is built from both.
		sendScreenView();

		//switch creates array of resource name and corresponding asset directory for that 
		if(categoryId==1){
			resourceArrayNames=new String[]{"alphabet","number_english","color_english",
					"shape_english","animal_english","bird_english",
					"flower_english","fruit_english","vehicle_english",
					"vegetable_english",
					"profession_english","electronics_english","dangerous_english","parts_english","school_english","sport_english","goodhabit"};
			folderNames=new String[]{"alphabet","numberenglish","color",
					"shape","animal","bird",
					"flower","fruit","vehicle",
					"vegetable",
					"profession","electronics","dangerous","parts","school","sport","goodhabit"};
			preferenceKey="english_"+category+itemSuffix;
			backgroundIds=new int[]{0,R.drawable.introback1,
					R.drawable.introback9,R.drawable.introback1,
					R.drawable.introback3,R.drawable.introback4,
					R.drawable.introback2,R.drawable.introback2,
					R.drawable.introback7,
					R.drawable.introback11,
					R.drawable.introback5,R.drawable.introback6,R.drawable.introback6,R.drawable.introback9,R.drawable.introback9,R.drawable.introback8,R.drawable.introback6};
		}else{
			resourceArrayNames=new String[]{"barakhadi","number_marathi","color_marathi","shape_marathi",
					"animal_marathi","bird_marathi","flower_marathi",
					"fruit_marathi","vehicle_marathi","vegetable_marathi","goodhabit"};
			folderNames=new String[]{"barakhadi","number","color","shape",
					"animal","bird","flower",
					"fruit","vehicle","vegetable","goodhabit"};
			preferenceKey="marathi_"+category+itemSuffix;
			backgroundIds=new int[]{0,R.drawable.introback1,
					R.drawable.introback9,R.drawable.introback1,
					R.drawable.introback3,R.drawable.introback4,
					R.drawable.introback2,R.drawable.introback2,
					R.drawable.introback7,
					R.drawable.introback11,
					R.drawable.introback5};
		}

		new ArrayList<String>();
		mediaPlayer=new MediaPlayer();
		System.out.println("image folder "+folderNames[itemId]);
		try {
			// Looks up the string-array resource by its name for this item, for example
			// "fruit_marathi".
			int resourceId = getResources().getIdentifier(resourceArrayNames[itemId],"array", getPackageName());
			System.out.println("Tomas = "+resourceId);
			speechTexts = getResources().getStringArray(resourceId);
			// The order of this asset listing sets the page order; its length sets the page count.
			imageNames = getAssets().list(folderNames[itemId]);// get asset file list to read item count
			if(categoryId==0){//if marathi category selected
				// soundFiles is indexed by page in playSound, so this folder must list its sounds
				// in the same order as the images.
				soundFiles = getAssets().list(folderNames[itemId]+"_sound");
				soundFolder=folderNames[itemId]+"_sound";
			}
			imageFileNames = new ArrayList<String>(Arrays.asList(imageNames));

		} catch (IOException e) {
			System.out.println("shows error : "+e);

		}

		introBackground=(RelativeLayout)findViewById(R.id.introBg);		
		leftButton=(ImageButton)findViewById(R.id.left_btn);
		rightButton=(ImageButton)findViewById(R.id.right_btn);
		leftButton.setOnTouchListener(buttonTouchListener);
		rightButton.setOnTouchListener(buttonTouchListener);
		// Paging starts at the last viewed index; the back button is hidden at index 0 and the
		// next button at the last page.
		leftButton.setVisibility(View.INVISIBLE);
		// Resumes at the page saved for this category and mode, or at 0 if none was saved.
		currentIndex = lastViewedPrefs.getInt(preferenceKey, 0);
		if(currentIndex > 0)
			leftButton.setVisibility(View.VISIBLE);
		if(currentIndex == imageFileNames.size()-1)
			rightButton.setVisibility(View.INVISIBLE);
		backImage=(ImageView)findViewById(R.id.back_img);
		imageText=(TextView)findViewById(R.id.img_text);

		backImage.setOnTouchListener(imageTouchListener);
		introBackground.setBackgroundResource(backgroundIds[itemId]);
		// First render. It runs after the arrays, currentIndex and views are set, since showPage
		// reads all of them.
		showPage();

	}

	/**
	 * Set on ACTION_DOWN and compared with the release position on ACTION_UP or ACTION_CANCEL.
	 */
	public float touchStartX;
	/**
	 * Restarts the text-board animation, plays audio for currentIndex, decodes the page image and
	 * sets the caption with the outline span.
	 */
	private void showPage() {

		textBoard.startAnimation(bottomUpAnimation);
		onTouchDown();
		backImage.setImageBitmap(loadCurrentBitmap());

		displayText = new SpannableStringBuilder(speechTexts[currentIndex]);
		// The span covers the whole caption, from 0 up to its length.
		displayText.setSpan(textSpan, 0, speechTexts[currentIndex].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		imageText.setText(displayText, TextView.BufferType.SPANNABLE);

	}
	/**
	 * The left arrow moves to the previous page, the same move as a right swipe.
	 */
	public void left(View v){
		onSwipeRight();
	}
	public void right(View v){
		onSwipeLeft();
	}
	//to send screenview
	public void sendScreenView() {

		Tracker tracker;
		AnalyticsClass application = (AnalyticsClass) getApplication();
		tracker = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);

		if(categoryId==1)
		tracker.setScreenName("Balwadi "+category+" Introduction Activity Screen");
		else
			tracker.setScreenName("Nursery "+category+" Introduction Activity Screen");
		
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		tracker.enableAdvertisingIdCollection(true);
		
	}
	/**
	 * The stream is closed by try-with-resources. On an IOException this returns null, and
	 * setImageBitmap(null) leaves the image view empty.
	 */
	public Bitmap loadCurrentBitmap(){
		try (InputStream ims = assets.open(folderNames[itemId]+"/"+imageFileNames.get(currentIndex))) {
			return BitmapFactory.decodeStream(ims);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} 

	}
	/**
	 * The Handler is made on the calling thread's looper, so the restart runs there 500 ms later.
	 */
	public void startDelayedAnimation(final View view,final Animation animation){
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				view.startAnimation(animation);
			}
		}, 500);
	}

	@Override
	public void onAnimationEnd(Animation endedAnimation) {

		// Each cloud animation restarts itself after a delay; the slide-ins raise the text board
		// again once the image has arrived.
		if(endedAnimation==cloudSmallAnimation)
			startDelayedAnimation(cloudSmall,cloudSmallAnimation);
		if(endedAnimation==cloudBigAnimation)
			startDelayedAnimation(cloudBig,cloudBigAnimation);

		if(endedAnimation==slideInLeftAnimation)
			textBoard.startAnimation(bottomUpAnimation);
		if(endedAnimation==slideInRightAnimation)
			textBoard.startAnimation(bottomUpAnimation);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onInit(int status) {
		// The first showPage call runs in onCreate, before this callback, so speaking here voices
		// the opening page once the engine reports success.
		if (status == TextToSpeech.SUCCESS) {
			// Uses English (India). In English mode the current page is spoken as soon as
			// the engine reports success, before the language result is checked.
			int result = tts.setLanguage(new Locale("en", "IN"));
			if(categoryId==1){
				tts.speak(speechTexts[currentIndex], TextToSpeech.QUEUE_FLUSH, null);
			}
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("error", "This Language is not supported");
			}

		} else
			Log.e("error", "Initilization Failed!");
	}

	@SuppressWarnings("deprecation")
	private void speakOut(String text) {
		if (text == null || "".equals(text)) {
			text = "Please give some input.";
		}
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	
	/*
	 * When left button is pressed or on right swipe
	 */
	@Override
	public void onSwipeRight(){
		// Only goes back when not on the first page. For example, index 1 becomes 0 and the left
		// arrow is then hidden.
		if(currentIndex > 0){// show previous page
			currentIndex -= 1;
			leftButton.setVisibility(View.VISIBLE);
			
			// Clearing the running slide first makes the new slide-in start from its beginning.
			backImage.clearAnimation();
			showPage();
			backImage.startAnimation(slideInRightAnimation);
		}


		if(currentIndex==0)
			leftButton.setVisibility(View.INVISIBLE);
		// After moving back there is always a next page, so the right arrow is shown.
		rightButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onTouchDown() {//plays speech or sound for current image
		
		if(categoryId==1)
		{
			speakOut(speechTexts[currentIndex]);
		} else {
			playSound(soundFolder,currentIndex);	
		}
	}

	@Override
	public void onSwipeLeft() {
		/*
		 * When right button is pressed or on left swipe
		 */
		if(currentIndex < imageFileNames.size()-1){// show next page
			currentIndex += 1;
			rightButton.setVisibility(View.VISIBLE);
					
			backImage.clearAnimation();
			showPage();
			backImage.startAnimation(slideInLeftAnimation);
		}

		if(currentIndex==imageFileNames.size()-1)
			rightButton.setVisibility(View.INVISIBLE);
		// After moving forward there is always a previous page, so the left arrow is shown.
		leftButton.setVisibility(View.VISIBLE);
	}

	/**
	 * index picks the entry of soundFiles, so the sound assets must line up with the images. Both branches
	 * reset before setDataSource, because a player that has already played must be reset before it
	 * accepts a new source. An IOException leaves the page silent.
	 */
	private void playSound(String soundFolder,int index) {
		try {
			String soundFileName=soundFolder+"/"+soundFiles[index];
			// openFd only opens assets stored uncompressed in the package.
			AssetFileDescriptor afd=this.getAssets().openFd(soundFileName);
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mediaPlayer.prepare();
				mediaPlayer.start();
			}

			else{
				mediaPlayer.reset();
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mediaPlayer.prepare();			
				mediaPlayer.start();
			}
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created in onCreate, then used by onInit and speakOut and shut down in onDestroy.
	 */
	private TextToSpeech tts;

	@Override
	protected void onPause() {
		super.onPause();
		// Only stops playback; playSound's non-playing branch resets the player before the next
		// sound.
		if(mediaPlayer.isPlaying()){
			mediaPlayer.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Both engines are released here because the activity owns them.
		tts.shutdown();
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		//save index in shared preference
		lastViewedEditor.putInt(preferenceKey, currentIndex);
		lastViewedEditor.commit();
		super.onBackPressed();
	}

}
