package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void thePanelBouncesThenHidesAfterFourPointEightSeconds() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        View panel = activity.findViewById(R.id.relative);
        System.out.println("DBG anim=" + panel.getAnimation() + " w=" + panel.getWidth() + " shown=" + panel.isShown());
        DialogActivity a2 = Robolectric.buildActivity(DialogActivity.class).create().get();
        System.out.println("DBG2 anim=" + a2.findViewById(R.id.relative).getAnimation());
        assertNotNull(panel.getAnimation());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4799));
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }
}
