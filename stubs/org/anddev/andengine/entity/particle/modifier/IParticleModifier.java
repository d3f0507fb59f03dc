// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity.particle.modifier;

/** Changes a particle over its life. */
public interface IParticleModifier {
}
