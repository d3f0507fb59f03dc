// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

/** A track played by its own MediaPlayer. */
public class Music {

	private final MediaPlayer mMediaPlayer;

	Music(final MediaPlayer pMediaPlayer) {
		this.mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() {
		return this.mMediaPlayer;
	}

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	public void play() {
		this.mMediaPlayer.start();
	}

	public void pause() {
		this.mMediaPlayer.pause();
	}

	public void resume() {
		this.mMediaPlayer.start();
	}

	public void setLooping(final boolean pLooping) {
		this.mMediaPlayer.setLooping(pLooping);
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener pOnCompletionListener) {
		this.mMediaPlayer.setOnCompletionListener(pOnCompletionListener);
	}

	public void release() {
		this.mMediaPlayer.release();
	}
}
