// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.engine.options.resolutionpolicy;

/** Stretches the camera over the whole view: the plain content view fills the window. */
public class FillResolutionPolicy {
}
