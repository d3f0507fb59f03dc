// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Changes an entity over the ticks until it has finished. */
public interface IEntityModifier {

	interface IEntityModifierListener {
		void onModifierFinished(IEntityModifier pEntityModifier, IEntity pEntity);
	}

	void onUpdate(float pSecondsElapsed, IEntity pEntity);

	boolean isFinished();
}
