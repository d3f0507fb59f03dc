// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.opengl.view;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Only the render modes and the Renderer that egl.support.GLThread reads. The engine's GL view
 * is not rebuilt: the stand-in BaseGameActivity shows a plain View and draws nothing.
 */
public class GLSurfaceView {

	public static final int RENDERMODE_WHEN_DIRTY = 0;
	public static final int RENDERMODE_CONTINUOUSLY = 1;

	public interface Renderer {
		void onSurfaceCreated(GL10 pGL, EGLConfig pEGLConfig);

		void onSurfaceChanged(GL10 pGL, int pWidth, int pHeight);

		void onDrawFrame(GL10 pGL);
	}
}
