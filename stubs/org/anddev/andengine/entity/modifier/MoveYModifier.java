// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Moves an entity straight down or up, from one y to another, keeping its x. */
public class MoveYModifier extends DurationEntityModifier {

	private final float mFromY;
	private final float mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration, null);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone) {
		pEntity.setPosition(pEntity.getX(), pPercentageDone == 1 ? this.mToY : this.mFromY + (this.mToY - this.mFromY) * pPercentageDone);
	}
}
