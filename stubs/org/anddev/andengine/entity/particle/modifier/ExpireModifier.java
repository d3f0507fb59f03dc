// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity.particle.modifier;

/**
 * Only holds the time; AndEngine's version removes each particle once it has lived this long.
 */
public class ExpireModifier implements IParticleModifier {

	private final float mLifeTime;

	public ExpireModifier(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}
}
