// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.audio.sound;

/** Only the asset base path is set; the game makes no sound effects. */
public class SoundFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		// Unchecked, unlike AndEngine, which rejects a non-empty path lacking a trailing slash.
		sAssetBasePath = pAssetBasePath;
	}
}
