/*
 * Runs a matching game in which the player drags a line from one point to another point of the
 * same level. setPoints supplies the points. A touch down selects an unchecked point near the
 * finger, and each move draws a live line from it and tests the new position. A same-level hit
 * marks both points, draws the line into an off-screen bitmap and counts a match. On touch up all
 * selection state resets, and when the count reaches four the bitmap is cleared one second later
 * and PairingGameActivity is told to show praise and reset its views.
 */
package com.norvirel.marathi_balwadi.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.score.CellHolder;

import com.norvirel.marathi_balwadi.PairingGameActivity;
import com.norvirel.marathi_balwadi.R;

import java.util.ArrayList;
import java.util.List;

public class PairingGameView extends View {
	/**
	 * drawing is true while a drag that started on a point is under way; matched is true once this
	 * drag has joined a pair, and it blocks further moves until touch up.
	 */
	public boolean drawing, matched;
	public Path path;
	/**
	 * Index in selectedPoints of the point the current line starts from.
	 */
	public int currentIndex;
	public List<CellHolder> points;
	public List<CellHolder> selectedPoints;
	public Bitmap bitmap;
	public Canvas canvas;
	public Paint linePaint, pointPaint;
	/**
	 * Half the side of the square around each point that counts as a hit; initPaints sets it to 24
	 * dp.
	 */
	public int hitRadius;
	public Context context;
	public int matchCount;
	public Handler handler;

	public PairingGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.currentIndex = 0;
		this.drawing = false;
		this.matched = false;
		this.selectedPoints = new ArrayList<CellHolder>();
		this.matchCount = 0;
		this.handler = new Handler();
		this.canvas = new Canvas();
		this.path = new Path();
		initPaints();
	}

	public PairingGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.currentIndex = 0;
		this.drawing = false;
		this.matched = false;
		this.selectedPoints = new ArrayList<CellHolder>();
		this.matchCount = 0;
		this.handler = new Handler();
		this.canvas = new Canvas();
		this.path = new Path();
		initPaints();
	}

	public PairingGameView(Context context) {
		super(context);
		this.context = context;
		this.currentIndex = 0;
		this.drawing = false;
		this.matched = false;
		this.selectedPoints = new ArrayList<CellHolder>();
		this.matchCount = 0;
		this.handler = new Handler();
		this.canvas = new Canvas();
		this.path = new Path();
		initPaints();
	}

	public final int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getContext().getResources()
				.getDisplayMetrics();
		// Scales dp by the display density and truncates to int; at density 2.0, 24 dp gives 48
		// px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, displayMetrics);
	}

	public final void createBitmap() {
		this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		this.bitmap.eraseColor(Color.TRANSPARENT);
		// Lines drawn on this canvas land in the bitmap that onDraw copies to the screen, so
		// matched lines persist after path is reset.
		this.canvas.setBitmap(this.bitmap);
		invalidate();
	}

	/**
	 * Returns true and appends the first unchecked point whose square of plus or minus hitRadius
	 * contains the touch; with hitRadius 48, a point at (100, 100) is hit anywhere strictly
	 * between 52 and 148 on both axes. Checked points never count.
	 */
	public final boolean hitPoint(float x, float y) {
		for (CellHolder item : this.points) {
			if (x > item.getX() - this.hitRadius
					&& x < item.getX() + this.hitRadius
					&& y > item.getY() - this.hitRadius
					&& y < item.getY() + this.hitRadius
					&& !item.isChecked()) {
				if (selectedPoints.size() > 0) {
					for (CellHolder selected : selectedPoints) {
						// When entries are already selected, the point is added as soon as one of
						// them has other coordinates; while only the start point is selected, this
						// keeps the start point from being picked up again, and the scan moves on
						// to the next point.
						if (selected.getX() == item.getX()
								&& selected.getY() == item
										.getY()) {

						} else {
							this.selectedPoints.add(item);
							System.out.println("templist size: "
									+ this.selectedPoints.size());
							return true;
						}
					}
				} else {
					this.selectedPoints.add(item);
					System.out.println("templist size: "
							+ this.selectedPoints.size());
					return true;
				}
			}
		}
		return false;
	}

	public final void initPaints() {
		this.linePaint = new Paint();
		this.linePaint.setAntiAlias(true);
		this.linePaint.setDither(true);
		this.linePaint.setColor(Color.RED);
		this.linePaint.setStyle(Paint.Style.STROKE);
		this.linePaint.setStrokeJoin(Paint.Join.ROUND);
		this.linePaint.setStrokeCap(Paint.Cap.ROUND);
		this.linePaint.setStrokeWidth(13f);
		this.pointPaint = new Paint();
		this.pointPaint.setAntiAlias(true);
		this.pointPaint.setDither(true);
		this.pointPaint.setColor(Color.BLUE);
		this.pointPaint.setStyle(Paint.Style.STROKE);
		this.pointPaint.setStrokeJoin(Paint.Join.ROUND);
		this.pointPaint.setStrokeCap(Paint.Cap.ROUND);
		this.pointPaint.setStrokeWidth(17f);
		this.hitRadius = dpToPx(24);
	}

	public final void touchMove(float x, float y) {
		if (this.drawing && !matched) {
			this.path.reset();
			// The path is rebuilt from the start point on every move, so only one straight segment
			// to the finger is shown.
			CellHolder start = selectedPoints.get(currentIndex);
			// Sets the starting point for the curve
			path.moveTo(start.getX(), start.getY());
			if (hitPoint(x, y)) {
				// hitPoint has just appended the newly touched point, which sits right after the
				// start point.
				CellHolder end = selectedPoints.get(currentIndex + 1);
				if (start.getLevel() == end.getLevel()) {
					matched = true;
					start.setChecked(true);
					end.setChecked(true);
					path.lineTo(end.getX(),
							end.getY());

					canvas.drawPath(path, this.linePaint);
					this.path.reset();

					currentIndex = currentIndex + 1;

					Animation startAnimation = AnimationUtils.loadAnimation(
							context, R.anim.category_btn_anim);
					start.getView().startAnimation(startAnimation);
					end.getView().startAnimation(startAnimation);

					matchCount = matchCount + 1;
				} else {
					// A mismatch leaves the line ending at the finger and stops drawing; the wrong
					// point stays in selectedPoints until touch up clears the list.
					this.path.lineTo(x, y);
					this.drawing = false;
				}

			} else {
				this.path.lineTo(x, y);
			}
		}
	}

	public static Canvas getCanvas(PairingGameView pairView) {
		return pairView.canvas;
	}

	public final void touchDown(float x, float y) {
		this.drawing = false;
		if (this.hitPoint(x, y)) {
			this.path.reset();
			this.drawing = true;
		}
	}

	public final void touchUp(float x, float y) {
		this.path.reset();
		this.matched = false;
		this.path.reset();
		this.drawing = false;
		this.currentIndex = 0;
		this.selectedPoints.clear();

		// matchCount accumulates across drags and is reset only here, so the round ends on the
		// lift that follows the fourth match.
		if (matchCount == 4) { // If getting exact 4 match

			matchCount = 0;
			// After one second on the handler created with the view, the CLEAR mode wipes every
			// finished line from the bitmap before the activity resets the round.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Clear existing lines Draw
					PairingGameView.getCanvas(PairingGameView.this).drawColor(Color.TRANSPARENT,
							PorterDuff.Mode.CLEAR);
					PairingGameView.this.invalidate();
					PairingGameActivity.getInstance()
							.showPraiseDialog();
					PairingGameActivity.getInstance().initializeViews();
				}
			}, 1000);
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	// Draws the finished lines, the current path and the points
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawBitmap(this.bitmap, 0f, 0f, null);
		canvas.drawPath(this.path, this.linePaint);
		// points is still null until setPoints is called, so only the bitmap and the path are
		// drawn then.
		if (this.points != null) {
			for (int i = 0; i < this.points.size(); i++) {
				CellHolder item = this.points.get(i);
				canvas.drawPoint(item.getX(), item.getY(),
						this.pointPaint);
			}
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.createBitmap();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.touchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			this.touchMove(x, y);
			break;
		// A cancelled gesture is handled like a lift, so an interrupted drag does not leave
		// selection state behind.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.touchUp(x, y);
			break;
		default:
			// other actions do not redraw
			return true;
		}
		invalidate();
		return true;
	}

	public void setPoints(List<CellHolder> points) {
		this.points = points;
	}

	public void setPaint(Paint linePaint) {
		this.linePaint = linePaint;
	}

}
