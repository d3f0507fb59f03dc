/*
 * Runs OpenGL rendering for a GLSurfaceView on its own thread. Callers on other threads change the
 * pause, surface, size, render-request and exit flags under lock and call notifyAll. guardedRun
 * waits on the same lock until it may draw, then creates the EGL surface and context as needed,
 * calls the renderer's onSurfaceCreated, onSurfaceChanged and onDrawFrame, and swaps buffers.
 * Runnables passed to queueEvent run on this thread between frames. GLThreadManager records which
 * thread owns the EGL context, and releaseEgl gives the context up when the thread pauses, loses
 * its surface or exits.
 */
package egl.support;

import android.view.SurfaceHolder;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.view.GLSurfaceView;

public class GLThread extends Thread {
	
	/**
	 * Monitor that guards the flags below; guardedRun waits on it, and the manager's synchronized
	 * methods use the same monitor.
	 */
	public final GLThreadManager lock;
	/**
	 * Set by onWindowResize and consumed by the render pass, where it forces a new surface and an
	 * onSurfaceChanged call.
	 */
	public boolean sizeChanged;

	public int width;
	public int height;

	public int renderMode;
	/**
	 * One-shot render request; unless the mode is continuous, a frame is drawn only while this is
	 * true.
	 */
	public boolean wantRender;
	public boolean hasSurface;
	public boolean hasEglContext;
	
	public EglHelper eglHelper;
	public SurfaceHolder surfaceHolder;
	
	public final GLSurfaceView.Renderer renderer;
	public final android.opengl.GLSurfaceView.EGLConfigChooser eglConfigChooser;
	public final android.opengl.GLSurfaceView.EGLContextFactory eglContextFactory;
	public final android.opengl.GLSurfaceView.EGLWindowSurfaceFactory eglWindowSurfaceFactory;
	public final android.opengl.GLSurfaceView.GLWrapper glWrapper;
	
	/**
	 * The thread currently allowed to hold the EGL context, or null; it is changed only through
	 * GLThreadManager.
	 */
	public GLThread eglOwner;
	public boolean paused;
	/**
	 * Set once the loop has released EGL after losing its surface; requestExitAndWait waits for
	 * it.
	 */
	public boolean releasedSurface;
	public boolean hasPendingEvents;
	public boolean finished;

	/**
	 * FIFO of runnables guarded by this object's monitor rather than by lock.
	 */
	public final ArrayList<Runnable> eventQueue;

	public GLThread(final GLSurfaceView.Renderer renderer, final android.opengl.GLSurfaceView.EGLConfigChooser eglConfigChooser, final android.opengl.GLSurfaceView.EGLContextFactory eglContextFactory, final android.opengl.GLSurfaceView.EGLWindowSurfaceFactory eglWindowSurfaceFactory, final android.opengl.GLSurfaceView.GLWrapper glWrapper) {
		this.lock = new GLThreadManager();
		this.sizeChanged = true;

		this.eventQueue = new ArrayList<Runnable>();
		this.finished = false;

		this.width = 0;
		this.height = 0;

		this.wantRender = true;
		this.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

		this.renderer = renderer;
		this.eglConfigChooser = eglConfigChooser;
		this.eglContextFactory = eglContextFactory;
		this.eglWindowSurfaceFactory = eglWindowSurfaceFactory;
		this.glWrapper = glWrapper;
	}

	public final Runnable takeEvent() {
		synchronized (this) {
			if (this.eventQueue.size() > 0) {
				return this.eventQueue.remove(0);
			}
			return null;
		}
	}

	public void setRenderMode(final int pRenderMode) {
		// Only values from RENDERMODE_WHEN_DIRTY to RENDERMODE_CONTINUOUSLY are accepted.
		if ((GLSurfaceView.RENDERMODE_WHEN_DIRTY > pRenderMode) || (pRenderMode > GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
			throw new IllegalArgumentException("renderMode");
		}
		synchronized (this.lock) {
			this.renderMode = pRenderMode;
			// Switching to continuous wakes the loop, which may otherwise be waiting for a render
			// request.
			if (pRenderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
				this.lock.notifyAll();
			}
		}
	}

	public void onWindowResize(final int w, final int h) {
		synchronized (this.lock) {
			this.width = w;
			this.height = h;
			this.sizeChanged = true;
			this.lock.notifyAll();
		}
	}

	public void setSurface(final SurfaceHolder pSurfaceHolder) {
		this.surfaceHolder = pSurfaceHolder;
		synchronized (this.lock) {
			this.hasSurface = true;
			this.lock.notifyAll();
		}
	}

	public void queueEvent(final Runnable pRunnable) {
		// This monitor is taken before lock, so the queue and the pending flag change together;
		// takeEvent holds only this monitor.
		synchronized (this) {
			this.eventQueue.add(pRunnable);
			synchronized (this.lock) {
				this.hasPendingEvents = true;
				this.lock.notifyAll();
			}
		}
	}

	public int getRenderMode() {
		synchronized (this.lock) {
			return this.renderMode;
		}
	}

	public final void guardedRun() throws InterruptedException {
		this.eglHelper = new EglHelper(this.eglConfigChooser, this.eglContextFactory, this.eglWindowSurfaceFactory, this.glWrapper);

		GL10 gl = null;

		boolean createContext = true;
		// Local flag for calling onSurfaceChanged, separate from the field of the same name that
		// records a pending resize.
		boolean sizeChanged = true;
		// Kept across passes, so a pass that only runs events does not lose a new context.
		boolean acquiredContext = false;

		try {
			outer:
			while (!this.shouldExit()) {
				boolean createSurface;
				boolean runEvents;
				int currentWidth;
				int currentHeight;

				synchronized (this.lock) {
					while (true) {
						// While paused, the context is dropped on each pass; releaseEgl does
						// nothing when none is held.
						if (this.paused) {
							this.releaseEgl();
						}

						if (!this.hasSurface) {
							if (!this.releasedSurface) {
								this.releaseEgl();
								this.releasedSurface = true;
								this.lock.notifyAll();
							}
						} else if (!this.hasEglContext && this.lock.tryAcquire(this)) {
							this.hasEglContext = true;
							this.eglHelper.start();
							this.wantRender = true;
							acquiredContext = true;
						}

						if (this.finished) {
							return;
						}

						// Pending events take priority over drawing and leave the wait without
						// creating a surface or reading the size.
						if (this.hasPendingEvents) {
							/* Event will be processed below. First reset the conditions though. */
							this.hasPendingEvents = false;
							runEvents = true;
							createSurface = false;
							currentWidth = 0;
							currentHeight = 0;
							break;
						}

						// Waits while paused, while surface, context or a positive size is
						// missing, or when no render is requested outside continuous mode.
						if (this.paused || !this.hasSurface || !this.hasEglContext || (this.width <= 0 || this.height <= 0) || (!this.wantRender && (this.renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY))) {
							this.lock.wait();
							continue;
						}

						createSurface = this.sizeChanged;
						currentWidth = this.width;
						currentHeight = this.height;
						this.sizeChanged = false;
						this.wantRender = false;
						runEvents = false;

						// A surface that comes back after a release needs a new EGL surface, and
						// notifyAll lets waiters see releasedSurface cleared.
						if (this.hasSurface  && this.releasedSurface) {
							this.releasedSurface = false;
							this.lock.notifyAll();
							createSurface = true;
						}
						break;
					}
				}

				if (runEvents) {
					// run queued events until the queue is empty or the thread should exit
					do {
						final Runnable r = this.takeEvent();
						if (r == null) {
							// An empty queue returns to the outer loop to wait again; an exit
							// requested while events run ends the thread.
							continue outer;
						}
						r.run();
					} while (!this.shouldExit());
					return;
				}

				if (acquiredContext) {
					acquiredContext = false;
					createContext = true;
					createSurface = true;
				}

				// Creating a surface also forces onSurfaceChanged, so the renderer learns the size
				// of every new surface.
				if (createSurface) {
					gl = (GL10) this.eglHelper.createSurface(this.surfaceHolder);
					sizeChanged = true;
				}

				if (createContext) {
					this.renderer.onSurfaceCreated(gl, this.eglHelper.eglConfig);
					createContext = false;
				}

				if (sizeChanged) {
					this.renderer.onSurfaceChanged(gl, currentWidth, currentHeight);
					sizeChanged = false;
				}

				if ((currentWidth > 0) && (currentHeight > 0)) {
					this.renderer.onDrawFrame(gl);
					this.eglHelper.swap();
				}
			}
		} finally {
			// EGL is released under lock on every way out of the loop, exceptions included.
			synchronized (this.lock) {
				this.releaseEgl();
			}
		}
	}

	public final boolean shouldExit() {
		synchronized (this.lock) {
			if (this.finished) {
				return true;
			}
		}
		return false;
	}
	
	public void onPause() {
		synchronized (this.lock) {
			this.paused = true;
			this.lock.notifyAll();
		}
	}

	public void onResume() {
		synchronized (this.lock) {
			this.paused = false;
			this.wantRender = true;
			this.lock.notifyAll();
		}
	}

	public void requestRenderAndNotify() {
		synchronized (this.lock) {
			this.wantRender = true;
			this.lock.notifyAll();
		}
	}

	public final void releaseEgl() {
		if (this.hasEglContext) {
			this.hasEglContext = false;

			// Tears down the surface and then the context, then clears ownership and wakes
			// waiters; the hasEglContext guard makes repeated calls do nothing.
			this.eglHelper.destroySurface();
			this.eglHelper.finish();

			this.lock.threadExiting(this);
		}
	}

	/**
	 * Waits until the render thread has released its surface, has died or has finished, then tells
	 * it to finish. An interrupt is flagged again and the wait goes on.
	 */
	public void requestExitAndWait() {
		// don't call this from GLThread thread or it is a guaranteed deadlock!
		synchronized (this.lock) {
			// Clearing hasSurface makes the loop release EGL and set releasedSurface, which ends
			// the wait below.
			this.hasSurface = false;
			this.lock.notifyAll();
			while (!this.releasedSurface && this.isAlive() && !this.finished) {
				try {
					this.lock.wait();
				} catch (final InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			this.finished = true;
			this.lock.notifyAll();
		}
	}

	@Override
	public void run() {
		this.setName("GLThread " + this.getId());

		try {
			this.guardedRun();
		} catch (final InterruptedException e) {
			/* fall thru and exit normally */
		} finally {
			// Marks the thread finished and clears ownership even when the loop ends by exception,
			// which wakes any thread waiting on lock.
			this.lock.releaseThread(this);
		}
	}

	public class GLThreadManager {
		public synchronized void threadExiting(final GLThread pGLThread) {
			// Clears the owner only if it is the given thread; notifyAll wakes threads waiting for
			// the context.
			if (GLThread.this.eglOwner == pGLThread) {
				GLThread.this.eglOwner = null;
			}
			this.notifyAll();
		}

		public synchronized void releaseThread(final GLThread pGLThread) {
			pGLThread.finished = true;
			if (GLThread.this.eglOwner == pGLThread) {
				GLThread.this.eglOwner = null;
			}
			this.notifyAll();
		}

		public synchronized boolean tryAcquire(final GLThread pGLThread) {
			// Grants ownership when it is free or already held by the same thread, so repeated
			// calls by the owner succeed.
			if ((GLThread.this.eglOwner == pGLThread) || (GLThread.this.eglOwner == null)) {
				GLThread.this.eglOwner = pGLThread;
				this.notifyAll();
				return true;
			}
			return false;
		}
	}
}
