// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Turns an entity from one angle to another, in degrees. */
public class RotationModifier extends DurationEntityModifier {

	private final float mFromRotation;
	private final float mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, null);
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone) {
		pEntity.setRotation(pPercentageDone == 1 ? this.mToRotation : this.mFromRotation + (this.mToRotation - this.mFromRotation) * pPercentageDone);
	}
}
