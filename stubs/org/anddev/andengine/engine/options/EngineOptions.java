// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/** What the game asks of the engine and of the activity's window. */
public class EngineOptions {

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final FillResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public boolean isFullscreen() {
		return this.mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return this.mScreenOrientation;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		// Stored but never read, as this Engine has no sound manager; AndEngine's getSoundManager
		// throws unless it is set.
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}

	public boolean needsMusic() {
		return this.mNeedsMusic;
	}
}
