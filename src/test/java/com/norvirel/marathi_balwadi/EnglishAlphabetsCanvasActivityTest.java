/*
 * Runs the capital and small alphabet tracing screen with native graphics so that drawn pixels can
 * be read back. Setup completes the text-to-speech init by hand, so each shown letter is also
 * spoken. The checks cover the right and left arrows, the grid of 26 letters, tracing on the
 * canvas, clearing it, switching case and hiding the arrows at either end.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.norvirel.marathi_balwadi.Utility.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnglishAlphabetsCanvasActivityTest {
    private EnglishAlphabetsCanvasActivity activity;
    private View left;
    private View right;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(EnglishAlphabetsCanvasActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The TTS shadow never calls the init listener itself, so it is fired with SUCCESS here to
        // allow speech.
        shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        left = activity.findViewById(R.id.btn_left);
        right = activity.findViewById(R.id.btn_right);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Checks both the resource the letter image was created from and the last text handed to
     * speech.
     */
    private void assertShows(int drawable, String spoken) {
        ImageView letter = activity.findViewById(R.id.img_letter);
        assertEquals(drawable, shadowOf(letter.getDrawable()).getCreatedFromResId());
        assertEquals(spoken, shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void showsAndSpeaksLettersStepsTapsAndClearsTheTracing() {
        assertShows(R.drawable.a_list, "A");
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(26, grid.getCount());

        click(R.id.btn_right);
        assertShows(R.drawable.b_list, "B");
        click(R.id.btn_left);
        assertShows(R.drawable.a_list, "A");
        grid.getChildAt(5).performClick();
        assertShows(R.drawable.f_list, "F");

        DrawView canvas = activity.findViewById(R.id.signature_canvas);
        // A stroke from x 20 to x 120 along y 50 should leave red at (60, 50), and the clear
        // button should reset that pixel to 0, fully transparent.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 50, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 120, 50, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 120, 50, 0));
        assertEquals(Color.RED, canvas.bitmap.getPixel(60, 50));
        click(R.id.clear_canvas_btn);
        assertEquals(0, canvas.bitmap.getPixel(60, 50));
    }

    @Test
    public void switchingCaseStartsAtLetterZeroWithItsArrows() {
        click(R.id.btn_right);
        click(R.id.btn_right);
        // Switching case goes back to letter 0 whatever letter was shown, so the left arrow hides
        // and one right tap shows B.
        click(R.id.btn_small);
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        click(R.id.btn_right);
        assertShows(R.drawable.b_small_list, "B");

        click(R.id.btn_capital);
        assertEquals(View.INVISIBLE, left.getVisibility());
        click(R.id.btn_right);
        assertShows(R.drawable.b_list, "B");
    }

    @Test
    public void arrowsHideAtTheEnds() {
        assertEquals(View.INVISIBLE, left.getVisibility());
        // From A, each of the 25 taps needs the right arrow still visible; at Z it hides and the
        // left arrow shows.
        for (int k = 0; k < 25; k++) {
            assertEquals(View.VISIBLE, right.getVisibility());
            click(R.id.btn_right);
        }
        assertShows(R.drawable.z_list, "Z");
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
    }
}
