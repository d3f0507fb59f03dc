// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.util.modifier.ease;

/** Slow at both ends: maps the share of time passed to the share of the way gone. */
public class EaseSineInOut {

	private static final EaseSineInOut INSTANCE = new EaseSineInOut();

	public static EaseSineInOut getInstance() {
		return INSTANCE;
	}

	/**
	 * Takes the share of time directly, unlike AndEngine's seconds-and-duration signature.
	 */
	public float getPercentage(final float pPercentage) {
		return (float) (1 - Math.cos(Math.PI * pPercentage)) / 2;
	}
}
