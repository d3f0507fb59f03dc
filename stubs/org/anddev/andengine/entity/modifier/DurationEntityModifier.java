// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Runs for a fixed time: each update hands on the share of the time passed, the last one exactly 1,
 * and then reports the end once.
 */
public abstract class DurationEntityModifier implements IEntityModifier {

	private final float mDuration;
	private final IEntityModifierListener mEntityModifierListener;
	private float mSecondsElapsed;
	private boolean mFinished;

	protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		this.mDuration = pDuration;
		this.mEntityModifierListener = pEntityModifierListener;
	}

	protected abstract void onSetValue(IEntity pEntity, float pPercentageDone);

	protected void onModifierFinished(final IEntity pEntity) {
		if (this.mEntityModifierListener != null) {
			this.mEntityModifierListener.onModifierFinished(this, pEntity);
		}
	}

	/**
	 * Once finished it stays finished, because there is no reset here; AndEngine's modifiers have
	 * reset() so they can run again.
	 */
	@Override
	public final void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return;
		}
		this.mSecondsElapsed = Math.min(this.mSecondsElapsed + pSecondsElapsed, this.mDuration);
		final boolean done = this.mSecondsElapsed >= this.mDuration;
		this.onSetValue(pEntity, done ? 1 : this.mSecondsElapsed / this.mDuration);
		if (done) {
			this.mFinished = true;
			this.onModifierFinished(pEntity);
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}
}
