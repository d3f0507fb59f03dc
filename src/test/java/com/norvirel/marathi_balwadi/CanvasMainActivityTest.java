/*
 * Tests the letter-tracing screen. Opening it with an id shows that group's first form in the
 * dotted text, lists the group's forms in a grid and plays the first clip. A finger stroke draws
 * on the canvas. Next, previous and grid taps change the form, play its clip and clear the
 * drawing, and the arrows hide at the two ends.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.Utility.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.database.DatabaseAccess;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasMainActivityTest {
    private CanvasMainActivity activity;
    private TextView dotted;
    private DrawView canvas;

    @Before
    public void setUp() {
        // Clearing the shared database instance makes each test open it afresh.
        DatabaseAccess.instance = null;
        // Every data source gets a 200 ms clip that prepares at once, so the player can start any
        // asset.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // an asset clip is known by its place in the resource APK
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
    }

    private void open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanvasMainActivity.class);
        activity = Robolectric.buildActivity(CanvasMainActivity.class, intent.putExtra("id", id)).setup().get();
        // Runs any work posted during creation before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        dotted = activity.findViewById(R.id.dotted_img);
        canvas = activity.findViewById(R.id.signature_canvas);
    }

    private void assertPlays(String asset) throws Exception {
        AssetFileDescriptor fd = activity.getAssets().openFd(asset);
        // Builds the expected data source the same way the player's is built, so the two match
        // only when the clip at that asset's offset was set.
        assertEquals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()),
                shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    private void stroke() {
        // A horizontal line from x 20 to 140 at y 50. The repeated last point ends the stroke
        // where it stopped, and pixel (60, 50), which drawn reads, lies on the line.
        float[][] points = {{20, 50}, {80, 50}, {140, 50}, {140, 50}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < actions.length; k++) {
            // Event times of 0 to 3 ms keep the events in order.
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, k, actions[k], points[k][0], points[k][1], 0));
        }
    }

    private int drawn() {
        return canvas.bitmap.getPixel(60, 50);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void showsTheLetterFormsPlaysTheFirstAndTracesAFinger() throws Exception {
        open(1);
        assertEquals("क", dotted.getText().toString());
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(12, grid.getCount());
        assertEquals("कः", ((TextView) grid.getChildAt(11)).getText().toString());
        assertPlays("a/01.mp3");

        stroke();
        assertEquals(Color.RED, drawn());
        click(R.id.clear_canvas_btn);
        // Zero is a fully transparent pixel, so clearing the canvas removes the stroke.
        assertEquals(0, drawn());
    }

    @Test
    public void nextAndPrevStepTheFormPlayItsClipAndClearTheDrawing() throws Exception {
        open(34);
        stroke();
        click(R.id.btn_right);
        assertEquals("ज्ञा", dotted.getText().toString());
        assertEquals(0, drawn());
        assertPlays("hh/02.mp3");

        click(R.id.btn_right);
        stroke();
        click(R.id.btn_left);
        assertEquals("ज्ञा", dotted.getText().toString());
        assertEquals(0, drawn());
        assertPlays("hh/02.mp3");
    }

    @Test
    public void gridTapShowsFormKPlaysClipKAndClearsTheDrawing() throws Exception {
        open(0);
        stroke();
        ((GridView) activity.findViewById(R.id.gridview)).getChildAt(6).performClick();
        assertEquals("ए", dotted.getText().toString());
        assertEquals(0, drawn());
        assertPlays("aaa/07.mp3");
    }

    @Test
    public void arrowsHideAtTheEnds() {
        open(0);
        View left = activity.findViewById(R.id.btn_left);
        View right = activity.findViewById(R.id.btn_right);
        assertEquals(View.GONE, left.getVisibility());
        // Eleven steps move from the first of the twelve forms to the last, with Next shown before
        // each step.
        for (int k = 0; k < 11; k++) {
            assertEquals(View.VISIBLE, right.getVisibility());
            click(R.id.btn_right);
        }
        assertEquals("अः", dotted.getText().toString());
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
        ((GridView) activity.findViewById(R.id.gridview)).getChildAt(0).performClick();
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }
}
