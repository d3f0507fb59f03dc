// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/** Keeps the tracks made, so they can all be released at once. */
public class MusicManager {

	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public void releaseAll() {
		for (final Music music : this.mMusics) {
			music.release();
		}
		this.mMusics.clear();
	}
}
