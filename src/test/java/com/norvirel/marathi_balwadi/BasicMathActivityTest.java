/*
 * Drives the arithmetic screen, where a button opens an operation's fragment with a nine-cell
 * answer grid and a question. The tests tap the cell that holds each question's computed answer.
 * value evaluates a question's text, cellFor finds the visible cell with that value, and
 * solveBoard repeats this nine times, checking that each right tap hides its cell. The tests cover
 * praise after a board, the next board, back navigation, the cycle of boards for each operation
 * and leaving the screen part-way.
 */
package com.norvirel.marathi_balwadi;

import static com.norvirel.marathi_balwadi.MathsTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.arithmetic.quiz.AdditionFragment;

@RunWith(RobolectricTestRunner.class)
public class BasicMathActivityTest {
    ActivityController<BasicMathActivity> controller;
    BasicMathActivity activity;
    GridView grid;
    TextView question;

    @Before
    public void start() {
        MathsTests.recordSounds();
        controller = Robolectric.buildActivity(BasicMathActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Views are looked up again after each open, because each operation opens its own fragment
     * with its own grid and question text.
     */
    void open(int button) {
        activity.findViewById(button).performClick();
        idle(0);
        grid = activity.fragment.getView().findViewById(R.id.gridView1);
        question = activity.fragment.getView().findViewById(R.id.questionText);
    }

    /** The true value of a question such as "21 / 3 = ?". */
    static int value(String q) {
        // Takes the first pair of numbers joined by +, -, * or /, so "21 / 3 = ?" gives 21, / and
        // 3, and returns 7.
        Matcher m = Pattern.compile("(\\d+)\\s*([-+*/])\\s*(\\d+)").matcher(q);
        assertTrue(q, m.find());
        int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(3));
        switch (m.group(2)) {
            case "+": return a + b;
            case "-": return a - b;
            case "*": return a * b;
            // Division questions must divide exactly: "22 / 3" fails here instead of being
            // compared with a truncated 7.
            default: assertEquals(q, 0, a % b); return a / b;
        }
    }

    /** The position of the shown cell holding the question's true value, or -1. */
    int cellFor(String q) {
        for (int p = 0; p < grid.getChildCount(); p++) {
            View cell = grid.getChildAt(p);
            TextView text = cell.findViewById(R.id.textAnswer);
            // Skips hidden cells, so an answered cell holding the same number cannot be picked
            // twice.
            if (cell.getVisibility() == View.VISIBLE && text.getText().toString().equals("" + value(q))) return p;
        }
        return -1;
    }

    /** Taps the true answer of each of the nine questions; each must be taken and its cell hidden. */
    void solveBoard() {
        assertEquals(9, grid.getChildCount());
        for (int k = 0; k < 9; k++) {
            String q = question.getText().toString();
            int p = cellFor(q);
            assertTrue(q + " has its answer on the board", p >= 0);
            grid.performItemClick(grid.getChildAt(p), p, p);
            assertEquals(q + " takes its answer", View.GONE, grid.getChildAt(p).getVisibility());
        }
        // After nine answers the question text is empty, which marks the board as done.
        assertEquals("", question.getText().toString());
    }

    @Test
    public void anOperationShowsItsBoardNineRightTapsBringPraiseAndTheNextBoardAndBackReturns() {
        open(R.id.btnAddition);
        assertEquals(View.GONE, activity.findViewById(R.id.linearButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentContainer).getVisibility());
        assertTrue(activity.fragment instanceof AdditionFragment);

        String first = question.getText().toString();
        // One past the right cell, with 8 wrapping to 0, is always a different cell, so this tap
        // must be refused.
        int wrong = (cellFor(first) + 1) % 9;
        grid.performItemClick(grid.getChildAt(wrong), wrong, wrong);
        assertEquals(first, question.getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(wrong).getVisibility());

        solveBoard();
        idle(500);
        MathsTests.assertPraised(activity);
        // The praise dialog is up 500 ms after the board and gone by 2500 ms. By then a fresh
        // board with all nine cells shown has replaced the old one.
        idle(2000);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertNotEquals(first, question.getText().toString());
        for (int p = 0; p < 9; p++) assertEquals(View.VISIBLE, grid.getChildAt(p).getVisibility());

        // The first Back leaves the operation for the button list and empties the back stack; the
        // second Back finishes the activity.
        activity.onBackPressed();
        idle(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentContainer).getVisibility());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyBoardOfEachOperationTakesTheTrueAnswersAndTheBoardsCycle() {
        int[] buttons = {R.id.btnAddition, R.id.btnSubtraction, R.id.btnMultiplication, R.id.btnDivision};
        // Addition and subtraction have five boards, and multiplication and division have four.
        // After the last board, the first question comes back.
        int[] boards = {5, 5, 4, 4};
        for (int k = 0; k < buttons.length; k++) {
            open(buttons[k]);
            String first = question.getText().toString();
            for (int b = 0; b < boards[k]; b++) {
                solveBoard();
                idle(2500);
            }
            assertEquals(first, question.getText().toString());
            activity.onBackPressed();
            idle(0);
        }
    }

    /** Home or Back right after a board throws nothing; back on the screen, the next board is up. */
    @Test
    public void leavingRightAfterABoardIsSafeForEachOperation() {
        for (int button : new int[]{R.id.btnAddition, R.id.btnSubtraction, R.id.btnMultiplication, R.id.btnDivision}) {
            open(button);
            solveBoard();
            // The screen is left for 2500 ms right after the board. On return no dialog remains,
            // and the next board already shows the answer to its question.
            MathsTests.awayFor(controller, 2500);
            assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
            assertTrue(cellFor(question.getText().toString()) >= 0);
            solveBoard();
            activity.onBackPressed();
            idle(2500);
        }
    }
}
