/*
 * Checks the timing of the dialog screen's panel on Robolectric's paused main looper. The panel's
 * animation uses a bounce interpolator, and the panel must still be visible 4799 ms after creation
 * and hidden at 4800 ms. A second test idles for 10 s and then expects the looper's queue to be
 * empty.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BounceInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void thePanelBouncesThenHidesAfterFourPointEightSeconds() {
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class).create();
        // The clock is read right after create, so the 4.8 s deadline is measured from creation
        // rather than from when the screen becomes visible.
        long created = SystemClock.uptimeMillis();
        View panel = controller.get().findViewById(R.id.relative);
        assertTrue(panel.getAnimation().getInterpolator() instanceof BounceInterpolator);
        controller.start().resume().visible();

        // Idles to exactly 4799 ms after creation, subtracting the time already spent in start,
        // resume and visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4799 - SystemClock.uptimeMillis()));
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void theBounceTimerStopsSoNothingIsLeftQueued() {
        Robolectric.buildActivity(DialogActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A next scheduled time of zero means no task is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
