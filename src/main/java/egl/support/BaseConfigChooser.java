/*
 * Picks an EGL configuration for a GLSurfaceView. chooseConfig asks EGL for every config that
 * meets the attribute list, then hands them to selectConfig to pick one. ComponentSizeChooser
 * builds that list from requested channel, depth and stencil sizes and picks the closest colour
 * match, and SimpleEGLConfigChooser fixes those sizes. If either step yields no config, an
 * IllegalArgumentException is thrown.
 */
package egl.support;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class BaseConfigChooser implements GLSurfaceView.EGLConfigChooser {

	public BaseConfigChooser(final int[] pConfigSpec) {
		this.configSpec = pConfigSpec;
	}

	public int[] configSpec;

	public abstract EGLConfig selectConfig(EGL10 pEgl, EGLDisplay display, EGLConfig[] configs);

	@Override
	public EGLConfig chooseConfig(final EGL10 pEgl, final EGLDisplay pEglDisplay) {
		final int[] num_config = new int[1];
		// The first call passes no array and only reports the number of matches; that count sizes
		// the array the second call fills.
		pEgl.eglChooseConfig(pEglDisplay, this.configSpec, null, 0, num_config);

		final int numConfigs = num_config[0];

		if (numConfigs <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}

		final EGLConfig[] configs = new EGLConfig[numConfigs];
		pEgl.eglChooseConfig(pEglDisplay, this.configSpec, configs, numConfigs, num_config);
		final EGLConfig config = this.selectConfig(pEgl, pEglDisplay, configs);
		if (config == null) {
			throw new IllegalArgumentException("No config chosen");
		}
		return config;
	}

	public static class ComponentSizeChooser extends BaseConfigChooser {
		public int redSize;
		public int greenSize;
		public int blueSize;
		public int alphaSize;
		public int depthSize;
		public int stencilSize;
		public final int[] value;

		public ComponentSizeChooser(final int redSize, final int greenSize, final int blueSize, final int alphaSize, final int depthSize, final int stencilSize) {
			// Attribute list of six name-value pairs ending with EGL_NONE; EGL treats these sizes
			// as minimums, so configs with more bits are also returned.
			super(new int[] { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE });
			this.value = new int[1];
			this.redSize = redSize;
			this.greenSize = greenSize;
			this.blueSize = blueSize;
			this.alphaSize = alphaSize;
			this.depthSize = depthSize;
			this.stencilSize = stencilSize;
		}

		public final int findConfigAttrib(final EGL10 pEgl, final EGLDisplay pEglDisplay, final EGLConfig pConfig, final int pAttribute, final int pDefaultValue) {

			// Reuses the one-element value array for every query. A failed query yields
			// pDefaultValue, which is 0 in selectConfig and so rejects the config whenever a
			// nonzero depth or stencil size was asked for.
			if (pEgl.eglGetConfigAttrib(pEglDisplay, pConfig, pAttribute, this.value)) {
				return this.value[0];
			}
			return pDefaultValue;
		}

		// Picks the config whose color sizes are closest to the requested ones.
		@Override
		public EGLConfig selectConfig(final EGL10 pEgl, final EGLDisplay pEglDisplay, final EGLConfig[] pConfigs) {
			EGLConfig closestConfig = null;
			int closestDistance = 1000;
			final int numConfigs = pConfigs.length;

			for (int i = 0; i < numConfigs; i++) {
				final EGLConfig config = pConfigs[i];
				final int d = this.findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_DEPTH_SIZE, 0);
				final int s = this.findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_STENCIL_SIZE, 0);
				// Depth and stencil only need to reach the requested sizes, while colour and alpha
				// are scored by the sum of absolute differences; wanting 5/6/5/0, a config of
				// 8/8/8/8 scores 3+2+3+8 = 16 and a 5/6/5/0 config scores 0.
				if ((d >= this.depthSize) && (s >= this.stencilSize)) {
					final int r = this.findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_RED_SIZE, 0);
					final int g = this.findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_GREEN_SIZE, 0);
					final int b = this.findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_BLUE_SIZE, 0);
					final int a = this.findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_ALPHA_SIZE, 0);
					final int distance = Math.abs(r - this.redSize) + Math.abs(g - this.greenSize) + Math.abs(b - this.blueSize) + Math.abs(a - this.alphaSize);
					// Strict less-than keeps the earliest config on ties, and a distance of 1000
					// or more never qualifies, which leaves null and triggers the exception in
					// chooseConfig.
					if (distance < closestDistance) {
						closestDistance = distance;
						closestConfig = config;
					}
				}
			}
			return closestConfig;
		}
	}

	public static class SimpleEGLConfigChooser extends ComponentSizeChooser {
		public SimpleEGLConfigChooser(final boolean pHasDepthBuffer) {
			// A depth of 16 is required only when a depth buffer is asked for; stencil and alpha
			// stay at 0.
			super(4, 4, 4, 0, pHasDepthBuffer ? 16 : 0, 0);
			// the query above accepts 4/4/4, but selection aims at RGB 5/6/5
			this.redSize = 5;
			this.greenSize = 6;
			this.blueSize = 5;
		}
	}

}
