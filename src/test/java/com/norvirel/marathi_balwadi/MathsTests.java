/*
 * Static helpers shared by the maths screen tests. recordSounds must run before a screen is built,
 * so that every MediaPlayer source is appended to sounds. assertPraised reads that list to match
 * the last sound opened against the praise text the dialog shows. idle and awayFor advance the
 * main looper around lifecycle steps so that delayed work runs at the right moment.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.AnswerDialog;

/** Steps the maths tests share: the main looper, a grid's cell texts, and the praise check. */
final class MathsTests {
    /**
     * The list is static and shared, so a test that relies on it must call recordSounds first to
     * clear what earlier tests recorded.
     */
    static final List<DataSource> sounds = new ArrayList<>();

    /** Lets MediaPlayer open the raw sounds, and records each one opened. */
    static void recordSounds() {
        sounds.clear();
        // The provider is asked once for each data source a shadow player opens, so the list grows
        // in the order the sounds were opened.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    static void idle(long ms) {
        // idleFor advances the clock and runs every task due by then; the extra idle runs tasks
        // already due at the new time, including any just posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home: the screen stops and saves its state, the main looper runs for ms, then the screen comes back. */
    static void awayFor(ActivityController<?> controller, long ms) {
        // State is saved after stop, as when the screen goes to the background, before the looper
        // runs.
        controller.pause().stop().saveInstanceState(new Bundle());
        idle(ms);
        controller.restart().resume();
        idle(0);
    }

    /** The text of view id in each cell of the grid, in order. */
    static List<String> texts(GridView grid, int id) {
        List<String> out = new ArrayList<>();
        // Only built cells are children, so cells scrolled out of view are not included.
        for (int p = 0; p < grid.getChildCount(); p++) {
            out.add(((TextView) grid.getChildAt(p).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The cells whose tick (imageView) shows. */
    static List<Integer> ticked(GridView grid) {
        List<Integer> out = new ArrayList<>();
        for (int p = 0; p < grid.getChildCount(); p++) {
            if (grid.getChildAt(p).findViewById(R.id.imageView).getVisibility() == View.VISIBLE) out.add(p);
        }
        return out;
    }

    /** An AnswerDialog shows one of right_ans, and the praise sound of the same index was played. */
    static void assertPraised(Activity activity) {
        AnswerDialog dialog = (AnswerDialog) activity.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog.getDialog().isShowing());
        String[] praise = activity.getResources().getStringArray(R.array.right_ans);
        // Index n in right_ans pairs with raw[n]; the second praise text, for instance, must have
        // played are_wa. A text outside the array gives -1, and raw[-1] then throws, failing the
        // test.
        int n = Arrays.asList(praise).indexOf(dialog.textView.getText().toString());
        int[] raw = {R.raw.khup_chaan, R.raw.are_wa, R.raw.apratim};
        // Only the last recorded source is compared, so the praise must be the most recent sound
        // opened.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + raw[n]),
                sounds.get(sounds.size() - 1));
    }
}
