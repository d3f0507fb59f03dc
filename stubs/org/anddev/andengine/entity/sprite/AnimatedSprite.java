// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A sprite the size of one tile, showing one tile; animate() steps through all tiles in a loop. */
public class AnimatedSprite extends Sprite {

	private final int mTileCount;
	private int mCurrentTileIndex;
	private long mFrameDurationMilliseconds;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/** An index past the last tile is ignored. */
	public void setCurrentTileIndex(final int pTileIndex) {
		if (pTileIndex < this.mTileCount) {
			this.mCurrentTileIndex = pTileIndex;
		}
	}

	public AnimatedSprite animate(final long pFrameDurationEach) {
		this.mFrameDurationMilliseconds = pFrameDurationEach;
		this.mAnimationSeconds = 0;
		this.mCurrentTileIndex = 0;
		return this;
	}

	public boolean isAnimationRunning() {
		return this.mFrameDurationMilliseconds > 0;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.isAnimationRunning()) {
			this.mAnimationSeconds += pSecondsElapsed;
			this.mCurrentTileIndex = (int) (this.mAnimationSeconds * 1000 / this.mFrameDurationMilliseconds) % this.mTileCount;
		}
		super.onUpdate(pSecondsElapsed);
	}
}
