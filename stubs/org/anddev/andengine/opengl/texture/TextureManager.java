// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** Keeps the textures the game loads; with no GL nothing is uploaded. */
public class TextureManager {

	private final ArrayList<BitmapTextureAtlas> mTexturesLoaded = new ArrayList<BitmapTextureAtlas>();

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		this.mTexturesLoaded.addAll(Arrays.asList(pTextures));
	}
}
