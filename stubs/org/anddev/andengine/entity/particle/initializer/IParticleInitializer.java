// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity.particle.initializer;

/** Sets a new particle up. */
public interface IParticleInitializer {
}
