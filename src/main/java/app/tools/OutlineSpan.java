/*
 * Replacement span that draws its text as a white glyph fill over a 6-pixel outline stroke.
 * Drawing is offset by half the stroke width, and the reported size is widened to make room.
 */
package app.tools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.style.ReplacementSpan;

public class OutlineSpan extends ReplacementSpan {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path outlinePath = new Path();

    public int measuredWidth;

    public OutlineSpan(int outlineColor) {
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(6f);

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        outlinePath.reset();
        paint.getTextPath(text.toString(), start, end, x, y, outlinePath);
        outlinePath.close();

        // Shifting right by half the stroke width (3 px) keeps the stroke's left half inside the
        // span. Stroking before filling lets the fill cover the stroke's inner half.
        canvas.translate(strokePaint.getStrokeWidth() / 2f, 0f);
        canvas.drawPath(outlinePath, strokePaint);
        canvas.drawPath(outlinePath, fillPaint);
        canvas.translate(-strokePaint.getStrokeWidth() / 2f, 0f);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        fillPaint.setColor(Color.WHITE);
        strokePaint.setColor(Color.parseColor("#402002"));
        // The width is the text width plus the stroke width plus fillPaint's text size; for
        // example, 100 px of text gives 106 plus that size. fm is left unchanged.
        measuredWidth = (int) (paint.measureText(text, start, end) + strokePaint.getStrokeWidth() + fillPaint.getTextSize());

        return measuredWidth;
    }
}
