/*
 * Tests the launcher home screen. Each tile starts its section, and the English and Marathi tiles
 * also store 1 or 0 as category_id in APP_CATEGORY, which MainActivity later reads. Every third
 * tile tap shows an interstitial ad first, and the section starts only after the main looper runs
 * the ad's close. A held tile is tinted until it is released. Back asks for confirmation before
 * finishing.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainAppLauncherActivityTest {

    private MainAppLauncherActivity activity;

    @Before
    public void setUp() {
        // Each test builds a new activity, so the tap count behind the ad starts from zero.
        activity = Robolectric.buildActivity(MainAppLauncherActivity.class).setup().get();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next started intent, or null when nothing has started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private int storedCategory() {
        return activity.getSharedPreferences("APP_CATEGORY", Context.MODE_PRIVATE).getInt("category_id", -1);
    }

    @Test
    public void eachTileOpensItsSectionAndLanguageTilesStoreTheCategory() {
        assertEquals(MainActivity.class.getName(), tap(R.id.btnEnglish).getComponent().getClassName());
        // The stored category is checked right after each language tile, so each tile's own write
        // is seen.
        assertEquals(1, storedCategory());
        assertEquals(MainActivity.class.getName(), tap(R.id.btnMarathi).getComponent().getClassName());
        assertEquals(0, storedCategory());
        assertEquals(MathsActivity.class.getName(), tap(R.id.btnMaths).getComponent().getClassName());
        assertEquals(GamesActivity.class.getName(), tap(R.id.btnGames).getComponent().getClassName());
        assertEquals(PaintingImageGalleryActivity.class.getName(), tap(R.id.btnColoring).getComponent().getClassName());
        assertEquals(DevgharActivity.class.getName(), tap(R.id.btnDevghar).getComponent().getClassName());
        // the other sections leave the stored language as it was
        assertEquals(0, storedCategory());
    }

    @Test
    public void everyThirdTapOpensTheSectionWhenTheAdIsClosed() {
        // These two taps count 1 and 2, so the English tap below is the third.
        tap(R.id.btnGames);
        tap(R.id.btnGames);
        activity.findViewById(R.id.btnEnglish).performClick();
        // the ad is showing: nothing opens yet
        assertNull(shadowOf(activity).getNextStartedActivity());
        // While the ad is showing it reports not loaded; once it is closed it is loaded again for
        // the next third tap.
        assertFalse(activity.interstitialAd.isLoaded());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The section opened after the ad still stores English, just as a direct tap would.
        assertEquals(1, storedCategory());
        assertTrue(activity.interstitialAd.isLoaded());
        // the count starts again
        assertEquals(GamesActivity.class.getName(), tap(R.id.btnGames).getComponent().getClassName());
    }

    @Test
    public void aPressedTileIsShadedAndStillOpens() {
        View tile = activity.findViewById(R.id.btnMaths);
        long now = SystemClock.uptimeMillis();
        // A down event puts a colour filter on the tile's background. The up event clears it and
        // still counts as a click, whose start appears after idling.
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotNull(tile.getBackground().getColorFilter());

        tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(tile.getBackground().getColorFilter());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MathsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Back must show a dialog rather than finish, and this returns it for the test to answer.
     */
    private AlertDialog backDialog() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAsksBeforeClosing() {
        AlertDialog dialog = backDialog();
        // No dismisses the dialog and keeps the activity; a second back and yes then finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        backDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
