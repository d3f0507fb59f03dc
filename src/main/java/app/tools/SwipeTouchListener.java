/*
 * Turns touches on an image into swipe callbacks. Touch down dims the image and records x. Lifting
 * or cancelling removes the dimming and reports a swipe when the finger moved more than 70 pixels
 * sideways.
 */
package app.tools;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class SwipeTouchListener implements View.OnTouchListener {

    public SwipeListener listener;
    public float downX;

    public SwipeTouchListener(SwipeListener listener){
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                // The view must be an ImageView with a drawable, or the cast or setColorFilter
                // throws.
                ImageView v1 = (ImageView) view;
                if (v1 != null) {
                    Drawable d1 = v1.getDrawable();
                    d1.setColorFilter(Color.parseColor("#70252525"), PorterDuff.Mode.SRC_ATOP);
                    v1.invalidate();
                    listener.onTouchDown();
                }
                // Returning true on down is what makes the view send the later up or cancel events
                // here.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ImageView v2 = (ImageView) view;
                if (v2 != null) {
                    Drawable d2 = v2.getDrawable();
                    d2.clearColorFilter();
                    v2.invalidate();
                    float upX = motionEvent.getX();
                    float difference= upX - downX;
                    System.out.println("difference is:"+difference);

                    // For example, down at 200 and up at 100 gives a difference of -100, which is
                    // a left swipe. A move of 70 pixels or less either way reports nothing. Cancel
                    // is judged the same way as up.
                    if ( downX > upX && difference<-70) {
                        listener.onSwipeLeft();
                    }

                    else if (downX < upX && difference>70)  {
                        listener.onSwipeRight();
                    }
                    }
                return true;
            }
            return false;
        }
    }
