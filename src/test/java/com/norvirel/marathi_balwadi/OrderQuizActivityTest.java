/*
 * Plays rounds of the order quiz, where four numbers are shown and must be tapped in ascending or
 * descending order. Before each test, start records sounds and builds the activity. The helpers
 * read cell texts from the question grid and the answer grid to work out the expected order and to
 * tap a number by its text. They also check a right tap (the number fills the next slot and its
 * cell blanks) and a wrong one (a mark, a vibration, nothing else changes). Timed idle calls let
 * the praise dialog and the next round follow.
 */
package com.norvirel.marathi_balwadi;

import static com.norvirel.marathi_balwadi.MathsTests.idle;
import static com.norvirel.marathi_balwadi.MathsTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderQuizActivityTest {
    ActivityController<OrderQuizActivity> controller;
    OrderQuizActivity activity;
    /**
     * answers is the grid of slots that right taps fill; numbers is the grid of shown numbers that
     * are tapped.
     */
    GridView answers, numbers;

    @Before
    public void start() {
        MathsTests.recordSounds();
        controller = Robolectric.buildActivity(OrderQuizActivity.class).setup();
        activity = controller.get();
        idle(0);
        answers = activity.findViewById(R.id.grid_ans);
        numbers = activity.findViewById(R.id.grid_que);
    }

    /** The four shown numbers, sorted in the asked order. */
    List<String> inOrder(boolean ascending) {
        // A text's position in marathi_numbers is its value, so sorting by that index puts the
        // shown texts in numeric order. A blank cell would get index -1 and sort first, so this is
        // called while all four numbers are shown.
        List<String> digits = Arrays.asList(activity.getResources().getStringArray(R.array.marathi_numbers));
        List<String> sorted = new ArrayList<>(texts(numbers, R.id.grid_text));
        sorted.sort((a, b) -> digits.indexOf(a) - digits.indexOf(b));
        if (!ascending) Collections.reverse(sorted);
        return sorted;
    }

    void tap(String number) {
        // Finds the cell by the number's current position in the grid, clicks the text view inside
        // it, then runs posted work.
        numbers.getChildAt(texts(numbers, R.id.grid_text).indexOf(number)).findViewById(R.id.grid_text).performClick();
        idle(0);
    }

    /** Taps the numbers in order: each fills the next answer slot and leaves its cell blank. */
    void tapInOrder(boolean ascending) {
        List<String> sorted = inOrder(ascending);
        List<String> slots = new ArrayList<>(Arrays.asList("", "", "", ""));
        for (int k = 0; k < 4; k++) {
            // The cell index is taken before the tap, because the tap blanks that cell and the
            // number can no longer be found by its text.
            int cell = texts(numbers, R.id.grid_text).indexOf(sorted.get(k));
            tap(sorted.get(k));
            slots.set(k, sorted.get(k));
            assertEquals(slots, texts(answers, R.id.grid_text));
            assertEquals("", texts(numbers, R.id.grid_text).get(cell));
        }
    }

    /** A wrong tap marks its cell, vibrates, and leaves the round as it was. */
    void tapWrong(String number) {
        // Both grids are read before the tap so the state after the mark clears can be compared
        // with them.
        List<String> shown = texts(numbers, R.id.grid_text), slots = texts(answers, R.id.grid_text);
        tap(number);
        View mark = numbers.getChildAt(shown.indexOf(number)).findViewById(R.id.right_wrong_img);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // The Vibrator shadow reports the last requested duration, and a wrong tap asks for 100
        // ms.
        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // One second later the mark must be hidden again.
        idle(1000);
        assertEquals(View.GONE, mark.getVisibility());
        assertEquals(shown, texts(numbers, R.id.grid_text));
        assertEquals(slots, texts(answers, R.id.grid_text));
    }

    @Test
    public void fourNumbersTappedInAscendingOrderBringPraiseAndANewRound() {
        assertEquals(activity.getString(R.string.asc_order), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // In ascending order, the element at index 1 is the second smallest number, which is wrong
        // as a first tap.
        tapWrong(inOrder(true).get(1));
        tapInOrder(true);
        // Praise is checked after half a second. By 2.5 s later the dialog is gone, the slots are
        // empty, and the new round shows four different texts.
        idle(500);
        MathsTests.assertPraised(activity);
        idle(2500);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertEquals(Arrays.asList("", "", "", ""), texts(answers, R.id.grid_text));
        assertEquals(4, new java.util.HashSet<>(texts(numbers, R.id.grid_text)).size());
    }

    @Test
    public void descendingTakesTheLargestFirstAndAWrongTapMidwayKeepsTheRound() {
        activity.findViewById(R.id.btn_desc).performClick();
        idle(0);
        assertEquals(activity.getString(R.string.desc_order), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        List<String> sorted = inOrder(false);
        // In descending order, sorted.get(3) is the smallest and is wrong first. After the largest
        // is taken, sorted.get(2) is still out of turn, and the round must carry on from where it
        // was.
        tapWrong(sorted.get(3));
        tap(sorted.get(0));
        tapWrong(sorted.get(2));
        tap(sorted.get(1));
        tap(sorted.get(2));
        tap(sorted.get(3));
        assertEquals(sorted, texts(answers, R.id.grid_text));
    }

    /** A cell recycled for a number not shown yet, or one already taken, is blank. */
    @Test
    public void aRecycledCellShowsNoNumberThatIsNotShown() {
        List<String> sorted = inOrder(true);
        int cell = texts(numbers, R.id.grid_text).indexOf(sorted.get(0));
        tap(sorted.get(0));
        // Rebinds the just-taken position using a different cell's view as the convertView. The
        // returned view must be blank rather than keep that other cell's number.
        View other = numbers.getAdapter().getView(cell, numbers.getChildAt((cell + 1) % 4), numbers);
        assertEquals("", ((TextView) other.findViewById(R.id.grid_text)).getText().toString());
        // Slot 1 is still empty after one tap, so rebinding it from slot 0's view, which holds the
        // first number, must clear that text.
        View slot = answers.getAdapter().getView(1, answers.getChildAt(0), answers);
        assertEquals("", ((TextView) slot.findViewById(R.id.grid_text)).getText().toString());
    }

    /** Home or Back in the wait after a round throws nothing. After Home a new round is up; after Back no praise. */
    @Test
    public void leavingDuringThePraiseWaitIsSafeAndTheNextRoundFollows() {
        tapInOrder(true);
        // After awayFor with 3000 ms, no dialog remains and a fresh round with empty slots is up.
        MathsTests.awayFor(controller, 3000);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertEquals(Arrays.asList("", "", "", ""), texts(answers, R.id.grid_text));
        tapInOrder(true);
        // Counts sounds before destroying, so the check after idling proves the delayed praise
        // plays nothing once the activity is gone.
        int played = MathsTests.sounds.size();
        controller.pause().stop().destroy();
        idle(3000);
        assertEquals(played, MathsTests.sounds.size());
    }
}
