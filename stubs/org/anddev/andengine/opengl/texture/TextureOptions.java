// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.opengl.texture;

/** How a texture is sampled; only the default is used, and nothing is drawn. */
public class TextureOptions {

	public static final TextureOptions DEFAULT = new TextureOptions();

	private TextureOptions() {
	}
}
