/*
 * Plays the decimal place quiz through Robolectric, which runs it on a simulated main looper whose
 * clock the tests move forward with idle. gridView1 shows a number with one ticked digit, and
 * gridView2 holds one option per place name. The helpers find the right or a wrong option by
 * matching labels against the ticked digit's place, and read the tick mark on an option. The tests
 * then step through the timed waits: 1000 ms for a wrong mark and about 3000 ms for the praise
 * before the next round. They also cover the ten-round finish dialog, leaving mid-wait and a
 * double tap.
 */
package com.norvirel.marathi_balwadi;

import static com.norvirel.marathi_balwadi.MathsTests.idle;
import static com.norvirel.marathi_balwadi.MathsTests.texts;
import static com.norvirel.marathi_balwadi.MathsTests.ticked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.dialog.ResetDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class DecimalQuizActivityTest {
    /**
     * The controller is kept alongside the activity so tests can drive lifecycle steps such as
     * pause, stop and destroy.
     */
    ActivityController<DecimalQuizActivity> controller;
    DecimalQuizActivity activity;
    GridView number, options;
    String[] places;

    @Before
    public void start() {
        MathsTests.recordSounds();
        controller = Robolectric.buildActivity(DecimalQuizActivity.class).setup();
        activity = controller.get();
        idle(0);
        number = activity.findViewById(R.id.gridView1);
        options = activity.findViewById(R.id.gridView2);
        // type_quiz is indexed like the number grid, so places[i] is the right answer when digit i
        // is ticked.
        places = activity.getResources().getStringArray(R.array.type_quiz);
    }

    /** The one option naming the place of the ticked digit (right) or the first other one. */
    View option(boolean right) {
        List<Integer> ticked = ticked(number);
        assertEquals(1, ticked.size());
        List<String> labels = texts(options, R.id.btn_type);
        for (int p = 0; p < labels.size(); p++) {
            // Comparing the equals result with right lets one loop serve both searches, because a
            // match is kept only when right is true.
            if (labels.get(p).equals(places[ticked.get(0)]) == right) return options.getChildAt(p);
        }
        throw new AssertionError("no such option");
    }

    int markOf(View option) {
        ImageView mark = option.findViewById(R.id.img_right_wrong);
        // Returns 0 when no mark is set, or else the resource id the drawable was created from, so
        // results compare directly with R.drawable ids.
        return mark.getDrawable() == null ? 0 : shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the right option, checks the right mark, then waits the full 3000 ms so the next
     * round is ready before the next call.
     */
    void answerRight() {
        View right = option(true);
        right.findViewById(R.id.btn_type).performClick();
        assertEquals(R.drawable.right_maths, markOf(right));
        idle(3000);
    }

    @Test
    public void theRightPlaceIsPraisedAndAWrongOneIsMarkedVibratesAndLeavesTheRound() {
        // Compared as sets, because the test checks which place names are offered, not their
        // order.
        assertEquals(new HashSet<>(Arrays.asList(places)), new HashSet<>(texts(options, R.id.btn_type)));
        List<String> digits = texts(number, R.id.grid_text);
        List<Integer> ticked = ticked(number);
        int round = activity.round;

        View wrong = option(false);
        wrong.findViewById(R.id.btn_type).performClick();
        assertEquals(R.drawable.wrong_maths, markOf(wrong));
        // The vibrator shadow records the requested duration, which must be 100 ms for a wrong
        // answer.
        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        idle(1000);
        // After 1000 ms the wrong mark is gone while the digits, the tick, the round and the
        // absence of a dialog are all unchanged.
        assertEquals(0, markOf(wrong));
        assertEquals(digits, texts(number, R.id.grid_text));
        assertEquals(ticked, ticked(number));
        assertEquals(round, activity.round);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));

        View right = option(true);
        right.findViewById(R.id.btn_type).performClick();
        assertEquals(R.drawable.right_maths, markOf(right));
        // The praise is checked 500 ms after the right tap, and the round has advanced once a
        // further 2500 ms pass with no dialog left.
        idle(500);
        MathsTests.assertPraised(activity);
        idle(2500);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertEquals(round + 1, activity.round);
    }

    void playTenRounds() {
        for (int r = 1; r <= 10; r++) {
            // Checked before every answer so that the reset dialog can only appear after the tenth
            // right answer.
            assertFalse("round " + r, activity.getFragmentManager().findFragmentByTag("dialog") instanceof ResetDialogFragment);
            answerRight();
        }
        assertTrue(activity.finishDialog.getDialog().isShowing());
    }

    @Test
    public void tenRoundsAreAnsweredThenResetOffersToPlayAgainOrLeave() {
        playTenRounds();
        activity.finishDialog.yesButton.performClick();
        idle(0);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        // After Yes, the test expects round to read 2 with no dialog showing.
        assertEquals(2, activity.round);

        playTenRounds();
        activity.finishDialog.noButton.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Home or Back in the wait after a right answer throws nothing. After Home the next round is up; after Back
     * no praise plays.
     */
    @Test
    public void leavingDuringThePraiseWaitIsSafeAndTheNextRoundFollows() {
        int round = activity.round;
        option(true).findViewById(R.id.btn_type).performClick();
        // awayFor spans the 3000 ms praise wait while the screen is away, and afterwards the round
        // must have advanced with no praise dialog left.
        MathsTests.awayFor(controller, 3000);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertEquals(round + 1, activity.round);
        option(true).findViewById(R.id.btn_type).performClick();
        // The recorded sound count is taken before the destroy, so any praise sound played after
        // it would show as a larger count.
        int played = MathsTests.sounds.size();
        controller.pause().stop().destroy();
        idle(3000);
        assertEquals(played, MathsTests.sounds.size());
    }

    /** A second tap on the right place before the praise counts once: one round on, and no praise is left up. */
    @Test
    public void aDoubleTapOnTheRightPlaceCountsOnce() {
        int round = activity.round;
        View right = option(true);
        right.findViewById(R.id.btn_type).performClick();
        // The second tap lands 100 ms in, well inside the praise wait; only one round may be
        // added.
        idle(100);
        right.findViewById(R.id.btn_type).performClick();
        idle(3000);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertEquals(round + 1, activity.round);
    }
}
