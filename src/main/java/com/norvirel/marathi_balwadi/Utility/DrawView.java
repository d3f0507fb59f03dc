/*
 * Lets the user finger-paint red strokes onto a view. Each touch sequence builds a Path: a down
 * starts it, moves extend it with smoothed curves, and an up draws it into an off-screen bitmap
 * and clears it. onDraw shows the bitmap of finished strokes with the stroke in progress on top.
 * onSizeChanged must run before the first draw or touch up, because it creates that bitmap and the
 * canvas drawing into it.
 */
package com.norvirel.marathi_balwadi.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvirel.marathi_balwadi.CanvasMainActivity;

public class DrawView extends View {
	
	public int width;
	public int height;
	public Bitmap bitmap;
	public Canvas canvas;
	public Path path;
	public Paint bitmapPaint;
	public Paint paint;
	public float currentX, currentY, lastX, lastY;
	/**
	 * Stroke width in pixels, applied to paint once in the constructor; changing this field later
	 * does not alter the paint.
	 */
	public int strokeWidth;

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new CanvasMainActivity();
		strokeWidth = 30;
		path = new Path();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		this.paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
	}

	/**
	 * Rebuilds the backing bitmap from the width and height fields that onSizeChanged sets, which
	 * drops any strokes already drawn.
	 */
	public void createBitmap() {
		this.bitmap = Bitmap.createBitmap(this.width, this.height,
				Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(this.bitmap);
	}

	public void touchMove(float x, float y) {
		float dx = Math.abs(x - this.lastX);
		float dy = Math.abs(y - this.lastY);
		if (dx >= 0.0f || dy >= 0.0f) {
			// The previous touch point becomes the control point and the curve ends halfway to the
			// new point, which smooths the line; moving from last (0, 0) to (10, 20) ends the
			// segment at (5, 10).
			this.path
					.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f,
							(this.lastY + y) / 2.0f);
			this.lastX = x;
			this.lastY = y;
		}
		
		
		
	}

	public void touchUp() {
		// Closes the gap left by the midpoint curves, then commits the stroke to the bitmap so it
		// survives the path reset.
		this.path.lineTo(this.lastX, this.lastY);
		this.canvas.drawPath(this.path, this.paint);
		this.path.reset();
		
		
	}

	public void touchDown(float x, float y) {
		this.path.reset();
		this.path.moveTo(x, y);
		this.lastX = x;
		this.lastY = y;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaint);
		canvas.drawPath(this.path, this.paint);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		// Every size change starts from an empty bitmap, so earlier strokes are lost on resize.
		this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(this.bitmap);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		this.currentX = motionEvent.getX();
		this.currentY = motionEvent.getY();
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(this.currentX, this.currentY);
			break;
		case MotionEvent.ACTION_MOVE:
			touchMove(this.currentX, this.currentY);
			break;
		case MotionEvent.ACTION_UP:
			touchUp();
			break;
		default:
			// other actions do not redraw
			return true;
		}
		invalidate();
		return true;
	}

}
