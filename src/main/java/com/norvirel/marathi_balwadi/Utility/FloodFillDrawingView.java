/*
 * Shows a colouring picture stretched over the view and fills the tapped region with the current
 * paint colour. setBitmap decodes the outline and calls startNew, which makes the mutable working
 * copy. onDraw shows that copy and taps fill it. release frees both bitmaps.
 */
package com.norvirel.marathi_balwadi.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.tools.FloodFill;

/**
 * Colouring view. The outline picture is stretched over the whole view, and a tap fills the
 * touched region of the working bitmap with the paint colour.
 */
public class FloodFillDrawingView extends View {

	public Bitmap outlineBitmap;
	public Bitmap bitmap;
	public Paint bitmapPaint;
	// The same colour as the first button of paint_colors, which starts selected.
	public int paintColor = Color.RED;
	public float brushSize;
	public boolean erase;

	public FloodFillDrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}

	/**
	 * Decodes the outline without density scaling, so its lines keep their exact colours, and
	 * keeps it for startNew.
	 */
	public void setBitmap(int drawableResId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		outlineBitmap = BitmapFactory.decodeResource(getResources(), drawableResId, options);
		startNew();
	}

	public void startNew() {
		// The outline itself is never drawn on, so starting over always yields a clean copy. The
		// copy is made mutable so the fill can write its pixels.
		bitmap = outlineBitmap.copy(Bitmap.Config.ARGB_8888, true);
		invalidate();
	}

	/**
	 * Takes any string Color.parseColor accepts, such as "#FF0000"; anything else throws
	 * IllegalArgumentException.
	 */
	public void setColor(String newColor) {
		paintColor = Color.parseColor(newColor);
	}

	public void setBrushSize(float newSize) {
		brushSize = newSize;
	}

	public void setErase(boolean isErase) {
		erase = isErase;
	}

	public Bitmap getCurrentBitmap() {
		return bitmap;
	}

	public void release() {
		if (bitmap != null) {
			bitmap.recycle();
			outlineBitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null)
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && bitmap != null) {
			// map the touch from view to bitmap coordinates
			int x = (int) (event.getX() * bitmap.getWidth() / getWidth());
			// A 1000 by 800 view over a 500 by 400 bitmap maps a touch at (300, 200) to pixel
			// (150, 100).
			int y = (int) (event.getY() * bitmap.getHeight() / getHeight());
			// A touch on the right or bottom edge maps to one past the last pixel, and this check
			// keeps getPixel inside the bitmap.
			if (x >= 0 && x < bitmap.getWidth() && y >= 0 && y < bitmap.getHeight()) {
				int targetColor = bitmap.getPixel(x, y);
				// Skips the fill when the region already has the paint colour, since it would
				// change nothing.
				if (targetColor != paintColor) {
					new FloodFill(bitmap, targetColor, paintColor).floodFill(x, y);
					invalidate();
				}
			}
		}
		return true;
	}
}
