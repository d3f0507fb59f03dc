/*
 * Shows the app's home screen of six section tiles, each of which logs an event to both Flurry and
 * Firebase Analytics and then opens its activity; the two tiles that open MainActivity first store
 * a category_id of 0 or 1 in the APP_CATEGORY preferences. onCreate builds everything the other
 * methods rely on: the banner, a single interstitial, the preferences editor, the outlined labels
 * and the click and touch listeners. onClick counts taps and on every third one tries the
 * interstitial. onBackPressed shows the interstitial if one is ready, or else an exit confirmation
 * dialog. Both methods replace the interstitial's listener, so what happens when the ad closes
 * depends on which of them ran last.
 */
package com.norvirel.marathi_balwadi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import app.tools.DeviceChecker;
import app.tools.OutlineSpan;
import app.tools.TouchShaderListener;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainAppLauncherActivity extends AppCompatActivity implements View.OnClickListener{
	public LinearLayout marathiButton,englishButton,coloringButton,gamesButton,devgharButton,mathsButton;
	/**
	 * Shared by every routing branch: the immediate path assigns it inside the if-chain and starts
	 * it once after the chain, while the ad-close listener assigns it later from its callback.
	 */
	public Intent launchIntent;
	
	/**
	 * Opened on the APP_CATEGORY file in onCreate; the editor only ever writes category_id, and
	 * only from onClick.
	 */
	public SharedPreferences categoryPrefs;
	public SharedPreferences.Editor editor;
	
	public TouchShaderListener touchListener;
	
	
	public TextView marathiLabel,englishLabel , mathsLabel,coloringLabel,devgharLabel,gamesLabel,spamLabel;
	public SpannableStringBuilder marathiText,englishText,mathsText,coloringText , gamesText ,devgharText ,spamText;
	public OutlineSpan sectionSpan,englishSpan ;
	
	public AdView adView;
	public FirebaseAnalytics analytics;
	public DeviceChecker deviceChecker;
	 public InterstitialAd interstitialAd;
	 /**
	  * Counts tile taps since the last ad attempt; it runs 1, 2, 3 and is reset to 0 on the third,
	  * so taps 3, 6, 9 and so on try the interstitial.
	  */
	 public int clickCount = 0;
	 

	/**
	 * If an interstitial is ready it is shown, and the exit question waits until the ad closes;
	 * otherwise the same dialog appears at once.
	 */
	@Override
	public void onBackPressed() {
		
		
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();

		} else {

			// The positive button finishes the activity; the negative one only cancels the dialog
			// and leaves the user on the home screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MainAppLauncherActivity.this);
			builder.setTitle("बंद ");
			builder.setMessage("\u0905\u0945\u092a \u092c\u0902\u0926 \u0915\u0930\u093e\u092f\u091a\u0947 \u0906\u0939\u0947 \u0915\u093e ?");
			builder.setIcon(R.mipmap.ic_launcher);
			builder.setPositiveButton("होय ",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int which) {
							finish();
						}
					});
			builder.setNegativeButton("नाही ",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {

							dialog.cancel();

						}
					});

			builder.setIcon(R.mipmap.ic_launcher);
			builder.show();

		}

		// Attached after show(), which returns before the ad closes, so it still handles this ad's
		// close: it starts loading a fresh ad and then shows the same exit dialog. It also
		// replaces any listener onClick installed, and stays until the next third tap installs its
		// own.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				interstitialAd
						.loadAd(new AdRequest.Builder()
								.build());
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainAppLauncherActivity.this);
				builder.setTitle("बंद ");
				builder.setMessage("\u0905\u0945\u092a \u092c\u0902\u0926 \u0915\u0930\u093e\u092f\u091a\u0947 \u0906\u0939\u0947 \u0915\u093e ?");
				builder.setIcon(R.mipmap.ic_launcher);
				builder.setPositiveButton("होय ",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								finish();
							}
						});
				builder.setNegativeButton("नाही ",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {

								dialog.cancel();

							}
						});

				builder.setIcon(R.mipmap.ic_launcher);
				builder.show();
			}
		});

	}
	
	/**
	 * Routes a tile tap to its section by view id. On taps other than every third, the if-chain at
	 * the bottom logs the event and starts the activity at once. On the third tap, a loaded ad is
	 * shown and routing waits for its close, or the tap is routed directly when no ad is ready.
	 */
	@Override
    public void onClick(View view)
    {
		
		clickCount++;
		
		
		// every third tap shows the interstitial before opening the section
		if(clickCount==3)
		{
			
			// Reset before the ad check, so the count restarts whether or not an ad is actually
			// shown.
			clickCount = 0;
			
			// When this is true, nothing is opened in this method; the section opens from the
			// listener's onAdClosed() below, which routes on the same captured view.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();

			} else {

				// No ad was ready, so the tap is routed now exactly as in the else branch; an id
				// matching none of the six tiles does nothing here.
				if(view.getId() == R.id.btnMarathi)
				{
					FlurryAgent.logEvent(getString(R.string.event_balwadi));

				Bundle params = new Bundle();
				params.putString("event_balwadi",getString(R.string.event_balwadi));
				analytics.logEvent("event_balwadi",params);
				
				// commit() writes synchronously, so the stored category is on disk before
				// startActivity runs; this tile stores 0 and the English tile stores 1.
				editor.putInt("category_id", 0);
				editor.commit();
				launchIntent= new Intent(this,MainActivity.class);
				startActivity(launchIntent);
				}
				else if(view.getId() == R.id.btnEnglish)
				{
					FlurryAgent.logEvent(getString(R.string.event_nursery));

				Bundle params = new Bundle();
				params.putString("event_nursery",getString(R.string.event_nursery));
				analytics.logEvent("event_nursery",params);
				
				editor.putInt("category_id", 1);
				editor.commit();
				launchIntent= new Intent(this,MainActivity.class);
				startActivity(launchIntent);
				}
				else if(view.getId() == R.id.btnMaths)
				{
					FlurryAgent.logEvent(getString(R.string.event_maths));

					Bundle params = new Bundle();
				params.putString("event_maths",getString(R.string.event_maths));
				analytics.logEvent("event_maths",params);
				
				launchIntent= new Intent(this,MathsActivity.class);
				startActivity(launchIntent);
				}
				else if(view.getId() == R.id.btnGames)
				{
					
					FlurryAgent.logEvent(getString(R.string.event_games));
					
					Bundle params = new Bundle();
				params.putString("event_games",getString(R.string.event_games));
				analytics.logEvent("event_games",params);
				
				launchIntent= new Intent(this,GamesActivity.class);
				startActivity(launchIntent);
				}
				else if(view.getId() == R.id.btnColoring)
				{
					FlurryAgent.logEvent(getString(R.string.event_coloring));

					Bundle params = new Bundle();
				params.putString("event_coloring",getString(R.string.event_coloring));
				analytics.logEvent("event_coloring",params);
				launchIntent= new Intent(this,PaintingImageGalleryActivity.class);
				startActivity(launchIntent);
				}
				else if(view.getId() == R.id.btnDevghar)
				{
					FlurryAgent.logEvent(getString(R.string.event_devghar));
					
					Bundle params = new Bundle();
					params.putString("event_devghar",getString(R.string.event_devghar));
					analytics.logEvent("event_devghar",params);
					launchIntent= new Intent(this,DevgharActivity.class);
					startActivity(launchIntent);
				}

			}

			// Installed on every third tap, even when no ad was shown, replacing the back-press
			// listener. view is the tapped tile, captured from this call, so the close routes to
			// the tile that triggered the ad.
			interstitialAd.setAdListener(new AdListener() {
				public void onAdClosed() {
					// Same logging and routing as the direct path, but each Intent is built with
					// MainAppLauncherActivity.this because this refers to the listener here.
					if(view.getId() == R.id.btnMarathi)
					{
						FlurryAgent.logEvent(getString(R.string.event_balwadi));
		
					Bundle params = new Bundle();
					params.putString("event_balwadi",getString(R.string.event_balwadi));
					analytics.logEvent("event_balwadi",params);
					
					// Written with commit() before startActivity, as on the direct path, so
					// MainActivity starts with the category already stored.
					editor.putInt("category_id", 0);
					editor.commit();
					launchIntent= new Intent(MainAppLauncherActivity.this,MainActivity.class);
					startActivity(launchIntent);
					}
					else if(view.getId() == R.id.btnEnglish)
					{
						FlurryAgent.logEvent(getString(R.string.event_nursery));
					Bundle params = new Bundle();
					params.putString("event_nursery",getString(R.string.event_nursery));
					analytics.logEvent("event_nursery",params);
					
					editor.putInt("category_id", 1);
					editor.commit();
					launchIntent= new Intent(MainAppLauncherActivity.this,MainActivity.class);
					startActivity(launchIntent);
					}
					else if(view.getId() == R.id.btnMaths)
					{
						FlurryAgent.logEvent(getString(R.string.event_maths));
					Bundle params = new Bundle();
					params.putString("event_maths",getString(R.string.event_maths));
					analytics.logEvent("event_maths",params);
					
					launchIntent= new Intent(MainAppLauncherActivity.this,MathsActivity.class);
					startActivity(launchIntent);
					}
					else if(view.getId() == R.id.btnGames)
					{
						FlurryAgent.logEvent(getString(R.string.event_games));
					Bundle params = new Bundle();
					params.putString("event_games",getString(R.string.event_games));
					analytics.logEvent("event_games",params);
					
					launchIntent= new Intent(MainAppLauncherActivity.this,GamesActivity.class);
					startActivity(launchIntent);
					}
					else if(view.getId() == R.id.btnColoring)
					{
						FlurryAgent.logEvent(getString(R.string.event_coloring));
					Bundle params = new Bundle();
					params.putString("event_coloring",getString(R.string.event_coloring));
					analytics.logEvent("event_coloring",params);
					
					
					launchIntent= new Intent(MainAppLauncherActivity.this,PaintingImageGalleryActivity.class);
					startActivity(launchIntent);
					}
					else if(view.getId() == R.id.btnDevghar)
					{
						FlurryAgent.logEvent(getString(R.string.event_devghar));
					
					Bundle params = new Bundle();
					params.putString("event_devghar",getString(R.string.event_devghar));
					analytics.logEvent("event_devghar",params);
					
					
					launchIntent= new Intent(MainAppLauncherActivity.this,DevgharActivity.class);
					startActivity(launchIntent);
					}

					// Reloaded after every close, whichever tile was tapped, so that isLoaded()
					// can be true again by the next third tap or back press.
					interstitialAd
							.loadAd(new AdRequest.Builder().build());
				}
			});

			
			
			
			
		}
		else
		{
			
            // Taps 1 and 2 of each cycle: the matching tile logs its event and sets launchIntent,
            // and the single startActivity after the chain opens it.
            if(view.getId() == R.id.btnMarathi)
            {
            	FlurryAgent.logEvent(getString(R.string.event_balwadi));

			Bundle params = new Bundle();
			params.putString("event_balwadi",getString(R.string.event_balwadi));
			analytics.logEvent("event_balwadi",params);
			
			editor.putInt("category_id", 0);
			editor.commit();
			launchIntent= new Intent(this,MainActivity.class);
            }
            else if(view.getId() == R.id.btnEnglish)
            {
            	FlurryAgent.logEvent(getString(R.string.event_nursery));

            Bundle params = new Bundle();
			params.putString("event_nursery",getString(R.string.event_nursery));
			analytics.logEvent("event_nursery",params);
			
			// Both language tiles open MainActivity and differ only in the stored category_id, 0
			// for Marathi and 1 for English.
			editor.putInt("category_id", 1);
			editor.commit();
			launchIntent= new Intent(this,MainActivity.class);
            }
            else if(view.getId() == R.id.btnMaths)
            {
            	FlurryAgent.logEvent(getString(R.string.event_maths));

            	Bundle params = new Bundle();
			params.putString("event_maths",getString(R.string.event_maths));
			analytics.logEvent("event_maths",params);
			
			// The maths, games, coloring and devghar tiles leave category_id untouched.
			launchIntent= new Intent(this,MathsActivity.class);
            }
            else if(view.getId() == R.id.btnGames)
            {
            	FlurryAgent.logEvent(getString(R.string.event_games));

            	Bundle params = new Bundle();
			params.putString("event_games",getString(R.string.event_games));
			analytics.logEvent("event_games",params);
			
			launchIntent= new Intent(this,GamesActivity.class);
            }
            else if(view.getId() == R.id.btnColoring)
            {
            	FlurryAgent.logEvent(getString(R.string.event_coloring));

            	Bundle params = new Bundle();
			params.putString("event_coloring",getString(R.string.event_coloring));
			analytics.logEvent("event_coloring",params);
			
			
			launchIntent= new Intent(this,PaintingImageGalleryActivity.class);
            }
            else if(view.getId() == R.id.btnDevghar)
            {
            	FlurryAgent.logEvent(getString(R.string.event_devghar));

            	Bundle params = new Bundle();
			params.putString("event_devghar",getString(R.string.event_devghar));
			analytics.logEvent("event_devghar",params);
			
			
			launchIntent= new Intent(this,DevgharActivity.class);
            }
            else
            {
            	// Returning here keeps the startActivity below from reopening a stale launchIntent
            	// left by an earlier tap.
            	return;
            }
            
            
            startActivity(launchIntent);
			
			
		}
    	
		
		
		
    }
	/**
	 * Creates the interstitialAd, analytics and editor fields that onClick and onBackPressed use,
	 * so those methods depend on this running first.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_app_launcher);
		
		// The ads SDK is initialised with the app id before the banner and the interstitial
		// request ads.
		MobileAds.initialize( this,getString( R.string.app_id ) );
		
		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd( new AdRequest.Builder().build() );
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
        // The unit id is set before the first loadAd, and that load starts immediately, so an ad
        // may be ready by the third tap or a back press.
        interstitialAd
				.setAdUnitId(getString(R.string.interstitial_full_screen));

		// Begin loading your interstitial.
		interstitialAd
				.loadAd(new AdRequest.Builder().build());
		
		
		// Sent before analytics is assigned; that is fine because only onClick uses analytics, and
		// taps cannot arrive before onCreate returns.
		sendScreenView();
		
		
		analytics = FirebaseAnalytics.getInstance(this);
		
		deviceChecker = new DeviceChecker(this);
		// The token is only requested when DeviceChecker reports a connection.
		if(deviceChecker.isOnline())
		{
			// the token is fetched but kept out of the log
			FirebaseInstanceId.getInstance().getToken();
		}
		
		@SuppressWarnings("unused")
		Handler handler = new Handler();
		
		categoryPrefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
		// Created once here and reused for every category write in onClick.
		editor =  categoryPrefs.edit();
		 
		// Both spans are built with 8. sectionSpan is set on the Marathi, maths, coloring, games
		// and devghar labels, and englishSpan only on the English label.
		sectionSpan = new OutlineSpan(8);
		
		englishSpan = new OutlineSpan(8);
		
		// One touch listener instance is shared by all six tiles, alongside the click listener set
		// below.
		touchListener = new TouchShaderListener();
		
		marathiButton = (LinearLayout)findViewById(R.id.btnMarathi);
		englishButton = (LinearLayout)findViewById(R.id.btnEnglish);
		mathsButton = (LinearLayout)findViewById(R.id.btnMaths);
		gamesButton = (LinearLayout)findViewById(R.id.btnGames);
		coloringButton = (LinearLayout)findViewById(R.id.btnColoring);
		devgharButton = (LinearLayout)findViewById(R.id.btnDevghar);
		
		spamLabel = (TextView)findViewById(R.id.textSpam);
		marathiLabel = (TextView)findViewById(R.id.textMarathi);
		englishLabel = (TextView)findViewById(R.id.textEnglish);
		mathsLabel = (TextView)findViewById(R.id.textMaths);
		coloringLabel = (TextView)findViewById(R.id.textColoring);
		devgharLabel = (TextView)findViewById(R.id.textDevghar);
		gamesLabel = (TextView)findViewById(R.id.textGame);
		
		// The span covers the full length of section_marathi with an ARGB color whose alpha is 0,
		// so textSpam is laid out with that text but draws it invisibly.
		spamText = new SpannableStringBuilder(getString(R.string.section_marathi));
		ForegroundColorSpan fcs = new ForegroundColorSpan(0x00000000);
		spamText.setSpan(fcs, 0, getString(R.string.section_marathi).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spamLabel.setText(spamText,TextView.BufferType.SPANNABLE);
		
		// Each outline span runs from 0 to the full length of its string, so the whole section
		// title is outlined.
		marathiText = new SpannableStringBuilder(getString(R.string.section_marathi));
		marathiText.setSpan(sectionSpan, 0, getString(R.string.section_marathi).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		marathiLabel.setText(marathiText,TextView.BufferType.SPANNABLE);
		
		englishText = new SpannableStringBuilder(getString(R.string.section_english));
		englishText.setSpan(englishSpan, 0, getString(R.string.section_english).length(), 0);
		englishLabel.setText(englishText,TextView.BufferType.SPANNABLE);
		
		mathsText = new SpannableStringBuilder(getString(R.string.section_maths));
		mathsText.setSpan(sectionSpan, 0, getString(R.string.section_maths).length(), 0);
		mathsLabel.setText(mathsText,TextView.BufferType.SPANNABLE);
		
		coloringText = new SpannableStringBuilder(getString(R.string.section_coloring));
		coloringText.setSpan(sectionSpan, 0, getString(R.string.section_coloring).length(), 0);
		coloringLabel.setText(coloringText,TextView.BufferType.SPANNABLE);
		
		
		gamesText = new SpannableStringBuilder(getString(R.string.section_games));
		gamesText.setSpan(sectionSpan, 0, getString(R.string.section_games).length(), 0);
		gamesLabel.setText(gamesText,TextView.BufferType.SPANNABLE);
		
		devgharText = new SpannableStringBuilder(getString(R.string.section_devghar));
		devgharText.setSpan(sectionSpan, 0, getString(R.string.section_devghar).length(), 0);
		devgharLabel.setText(devgharText,TextView.BufferType.SPANNABLE);

		
		
		// Every tile reports to this activity's onClick, which tells them apart by view id; a new
		// tile would need a branch in all three if-chains there.
		marathiButton.setOnClickListener(this);
		englishButton.setOnClickListener(this);
		mathsButton.setOnClickListener(this);
		gamesButton.setOnClickListener(this);
		coloringButton.setOnClickListener(this);
		devgharButton.setOnClickListener(this);
		
		marathiButton.setOnTouchListener(touchListener);
		englishButton.setOnTouchListener(touchListener);
		mathsButton.setOnTouchListener(touchListener);
		gamesButton.setOnTouchListener(touchListener);
		coloringButton.setOnTouchListener(touchListener);
		devgharButton.setOnTouchListener(touchListener);
		
	}

	@Override
	public void onResume() {
		super.onResume();

		
	}
	
	/**
	 * Casts getApplication() to AnalyticsClass, so the app's Application class must be
	 * AnalyticsClass or this throws ClassCastException. It sends one screen-view hit named Main
	 * Category Scene through APP_TRACKER, then enables advertising id collection on that tracker.
	 */
	public void sendScreenView()
	{
		AnalyticsClass application = ( AnalyticsClass ) getApplication();
		Tracker tracker = application.getTracker( AnalyticsClass.TrackerName.APP_TRACKER );
		tracker.setScreenName("Main Category Scene");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		tracker.enableAdvertisingIdCollection(true);
	}

	

}
