/*
 * Wraps the EGL10 lifecycle for a rendering thread. start opens the default display, chooses a
 * config and creates a context. createSurface binds a window surface to that context and returns
 * its GL, swap presents each frame, and destroySurface and finish release the surface, then the
 * context and the display. Calls must follow this order, because each step uses the display,
 * config and context fields that earlier steps set. A supplied factory, chooser or wrapper
 * replaces the default EGL call where present.
 */
package egl.support;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The EGL display, context and window surface that GLThread renders through. Each factory, the
 * chooser and the wrapper may be null; the plain EGL10 calls, or a 5/6/5 config with depth, are
 * used then.
 */
public class EglHelper {

	public final GLSurfaceView.EGLConfigChooser eglConfigChooser;
	public final GLSurfaceView.EGLContextFactory eglContextFactory;
	public final GLSurfaceView.EGLWindowSurfaceFactory eglWindowSurfaceFactory;
	public final GLSurfaceView.GLWrapper glWrapper;

	public EGL10 egl;
	public EGLDisplay eglDisplay;
	public EGLConfig eglConfig;
	public EGLContext eglContext;
	public EGLSurface eglSurface;

	public EglHelper(final GLSurfaceView.EGLConfigChooser eglConfigChooser, final GLSurfaceView.EGLContextFactory eglContextFactory, final GLSurfaceView.EGLWindowSurfaceFactory eglWindowSurfaceFactory, final GLSurfaceView.GLWrapper glWrapper) {
		this.eglConfigChooser = eglConfigChooser;
		this.eglContextFactory = eglContextFactory;
		this.eglWindowSurfaceFactory = eglWindowSurfaceFactory;
		this.glWrapper = glWrapper;
	}

	/**
	 * Opens the display, picks a config and makes a context. The surface comes later, from
	 * createSurface.
	 */
	public void start() {
		this.egl = (EGL10) EGLContext.getEGL();
		this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		// The version numbers EGL writes into this array are not read.
		this.egl.eglInitialize(this.eglDisplay, new int[2]);
		final GLSurfaceView.EGLConfigChooser chooser = this.eglConfigChooser != null ? this.eglConfigChooser : new BaseConfigChooser.SimpleEGLConfigChooser(true);
		this.eglConfig = chooser.chooseConfig(this.egl, this.eglDisplay);
		if (this.eglContextFactory != null) {
			this.eglContext = this.eglContextFactory.createContext(this.egl, this.eglDisplay, this.eglConfig);
		} else {
			// Passes no shared context and no attribute list.
			this.eglContext = this.egl.eglCreateContext(this.eglDisplay, this.eglConfig, EGL10.EGL_NO_CONTEXT, null);
		}
		this.eglSurface = null;
	}

	/**
	 * Replaces any earlier surface with one for the holder, makes it current and returns its GL.
	 */
	public GL createSurface(final SurfaceHolder holder) {
		// Releasing the old surface first means only one window surface is alive at a time.
		if (this.eglSurface != null) {
			this.destroySurface();
		}
		if (this.eglWindowSurfaceFactory != null) {
			this.eglSurface = this.eglWindowSurfaceFactory.createWindowSurface(this.egl, this.eglDisplay, this.eglConfig, holder);
		} else {
			this.eglSurface = this.egl.eglCreateWindowSurface(this.eglDisplay, this.eglConfig, holder, null);
		}
		// Making the surface and context current on the calling thread is what lets the returned
		// GL draw into the surface, so GL calls must come from that thread.
		this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext);

		GL gl = this.eglContext.getGL();
		if (this.glWrapper != null) {
			gl = this.glWrapper.wrap(gl);
		}
		return gl;
	}

	/**
	 * Shows the frame drawn. False once the context is lost.
	 */
	public boolean swap() {
		this.egl.eglSwapBuffers(this.eglDisplay, this.eglSurface);
		// Returns false only for a lost context; any other error code still counts as success.
		return this.egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
	}

	public void destroySurface() {
		if (this.eglSurface != null && this.eglSurface != EGL10.EGL_NO_SURFACE) {
			// Unbinds the surface from the context before destroying it, so it is never destroyed
			// while current.
			this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			if (this.eglWindowSurfaceFactory != null) {
				this.eglWindowSurfaceFactory.destroySurface(this.egl, this.eglDisplay, this.eglSurface);
			} else {
				this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
			}
			this.eglSurface = null;
		}
	}

	/**
	 * Leaves any surface in place, so destroySurface has to run first, because the display is
	 * terminated here.
	 */
	public void finish() {
		if (this.eglContext != null) {
			if (this.eglContextFactory != null) {
				this.eglContextFactory.destroyContext(this.egl, this.eglDisplay, this.eglContext);
			} else {
				this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
			}
			this.eglContext = null;
		}
		if (this.eglDisplay != null) {
			this.egl.eglTerminate(this.eglDisplay);
			this.eglDisplay = null;
		}
	}
}
