/*
 * Draws a row of outlined dots, one per page of a ViewPager, and fills the dot of the selected
 * page. setViewPager makes the indicator the pager's page-change listener and reads the current
 * page. After that, onPageSelected updates currentPage and redraws, and every event is passed on
 * to the listener set through setOnPageChangeListener. The dot count is read from the pager's
 * adapter each time the view is measured and drawn.
 */
package com.norvirel.marathi_balwadi.PagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.indicator.PagerIndicator;

/**
 * Dot indicator under the category pager: one circle per page, the current one filled. It takes
 * the pager's page-change listener slot and hands every event on to the listener it is given.
 */
public class CirclePageIndicator extends View implements PagerIndicator {
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius;
    public boolean centered;
    public int currentPage;
    public ViewPager viewPager;
    /**
     * Receives each page event after the indicator has handled it. Other code must register here,
     * because the indicator takes the pager's own listener slot.
     */
    public ViewPager.OnPageChangeListener listener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.DKGRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Returns zero when there is no pager or no adapter, so no dots are measured or drawn.
     */
    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots are one diameter wide with one radius between them.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * 3 * radius + strokePaint.getStrokeWidth());
        // With density 2, the radius is 8 and the stroke 2, so three pages give 3*3*8+2 = 74
        // pixels wide and 2*8+2+1 = 19 high, plus padding.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float x = getPaddingLeft() + radius + strokePaint.getStrokeWidth() / 2;
        if (centered) {
            // Centres the span from the first dot's left edge to the last dot's right edge. Width
            // 200 with three dots of radius 8 gives x = (200-64)/2+8 = 76, then 100 and 124.
            x = (getWidth() - (count * 3 * radius - radius)) / 2 + radius;
        }
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            if (i == currentPage) {
                canvas.drawCircle(x, y, radius, fillPaint);
            }
            canvas.drawCircle(x, y, radius, strokePaint);
            x += 3 * radius;
        }
    }
}
