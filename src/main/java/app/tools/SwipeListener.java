/*
 * Callbacks for a left or right swipe and for the first touch.
 */
package app.tools;

public interface SwipeListener {
    void onSwipeRight();
    void onSwipeLeft();
    void onTouchDown();
}
