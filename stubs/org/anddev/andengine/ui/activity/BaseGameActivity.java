// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Drives the game hooks in the engine's order: onLoadEngine when created; on the first resume
 * onLoadResources, onLoadScene, the engine's onLoadComplete(scene), then onLoadComplete; then
 * onResumeGame on each resume and onPauseGame on each pause. It loads on resume without waiting
 * for window focus. Its content is a plain View whose touches go to the engine; nothing is drawn.
 */
public abstract class BaseGameActivity extends Activity {

	protected Engine mEngine;
	private boolean mPaused;
	private boolean mGameLoaded;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onResumeGame();

	public abstract void onPauseGame();

	/** Releases the engine's music. */
	public void onUnloadResources() {
		// Music is always released and sounds never are, where AndEngine releases music and
		// sounds, each only if the engine options ask for it.
		this.mEngine.getMusicManager().releaseAll();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	/** Runs the runnable on the update thread, which in this stand-in is the main looper. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		new Handler(Looper.getMainLooper()).post(pRunnable);
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mPaused = true;
		this.mEngine = this.onLoadEngine();

		final EngineOptions options = this.mEngine.getEngineOptions();
		if (options.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.setRequestedOrientation(options.getScreenOrientation() == EngineOptions.ScreenOrientation.PORTRAIT
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		this.onSetContentView();
	}

	protected void onSetContentView() {
		final View view = new View(this);
		view.setOnTouchListener(this.mEngine);
		this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mPaused) {
			this.doResume();
		}
	}

	private void doResume() {
		if (!this.mGameLoaded) {
			this.onLoadResources();
			final Scene scene = this.onLoadScene();
			this.mEngine.onLoadComplete(scene);
			this.onLoadComplete();
			this.mGameLoaded = true;
		}
		this.mPaused = false;
		this.mEngine.start();
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!this.mPaused) {
			this.mPaused = true;
			this.mEngine.stop();
			this.onPauseGame();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.stop();
		this.onUnloadResources();
	}
}
