/*
 * Darkens a pressed view by putting a translucent grey colour filter on its background and, for
 * image views, on its image, then removes the filter when the press ends.
 */
package app.tools;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shades a view while it is pressed. One instance serves many views, and it always returns false,
 * so the view's click still fires.
 */
public class TouchShaderListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Drawable background = view.getBackground();
        Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        // Only down, up and cancel are handled, so move events leave the shading as it is.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (background != null) {
                    background.setColorFilter(Color.parseColor("#70252525"), PorterDuff.Mode.SRC_ATOP);
                }
                if (image != null) {
                    image.setColorFilter(Color.parseColor("#70252525"), PorterDuff.Mode.SRC_ATOP);
                }
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is cleared like up, so a press that a parent takes over or that slides away
            // does not leave the view dark.
            case MotionEvent.ACTION_CANCEL:
                if (background != null) {
                    background.clearColorFilter();
                }
                if (image != null) {
                    image.clearColorFilter();
                }
                view.invalidate();
                break;
        }
        return false;
    }
}
