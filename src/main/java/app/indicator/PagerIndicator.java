/*
 * An indicator bound to a ViewPager that hears page changes itself and also takes another
 * page-change listener, a centring flag and a stroke colour.
 */
package app.indicator;

import androidx.viewpager.widget.ViewPager;

public interface PagerIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setCentered(boolean centered);

    void setStrokeColor(int strokeColor);
}
