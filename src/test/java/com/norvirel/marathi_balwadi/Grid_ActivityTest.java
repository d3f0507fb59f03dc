/*
 * Drives the 35-letter grid and checks which letter each tap opens in the canvas screen. The first
 * two taps open their letter at once. The third tap first goes through the interstitial ad, and
 * the letter opens only once the ad has loaded on the looper. The fourth tap opens directly again.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Grid_ActivityTest {

    /**
     * Consumes the next started intent, checks that it targets the canvas screen, and returns its
     * id extra, or -1 when that extra is absent.
     */
    private static int openedLetter(ShadowActivity shadow) {
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(CanvasMainActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("id", -1);
    }

    @Test
    public void tapOpensTheLetterAndEveryThirdTapGoesThroughTheAd() {
        Grid_Activity activity = Robolectric.buildActivity(Grid_Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(35, grid.getCount());
        // Position 34 is the last of the 35 cells, and its view must show the final letter's
        // label.
        assertEquals("ज्ञ", ((TextView) grid.getAdapter().getView(34, null, grid)).getText().toString());

        grid.performItemClick(null, 4, 4);
        assertEquals(4, openedLetter(shadow));
        grid.performItemClick(null, 0, 0);
        assertEquals(0, openedLetter(shadow));

        // On the third tap nothing starts yet and the ad is not loaded; idling loads it, and only
        // then is letter 34 opened.
        grid.performItemClick(null, 34, 34);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.interstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(34, openedLetter(shadow));
        assertTrue(activity.interstitialAd.isLoaded());

        grid.performItemClick(null, 9, 9);
        assertEquals(9, openedLetter(shadow));
    }
}
