/*
 * Plays the picture-to-word pairing game under Robolectric by sending touch events to the window
 * at the anchor points of CellHolder items. open stores the language in the APP_CATEGORY
 * preferences before building the activity, then gives it window focus. The helpers drag between a
 * picture and a label, count the lines drawn on the view's canvas shadow, and advance the main
 * looper so the praise and the new round follow. The tests cover English speech, the Marathi clip,
 * a rejected drag, and leaving just after the last match.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import app.score.CellHolder;
import com.norvirel.marathi_balwadi.Utility.PairingGameView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PairingGameActivityTest {
    private ActivityController<PairingGameActivity> controller;
    private PairingGameActivity activity;
    private PairingGameView view;

    /** The animal page's pairing tile (id 4), in English (category 1) or Marathi. */
    private void open(int category) {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the category is stored before the activity reads it
        // during setup.
        app.getSharedPreferences("APP_CATEGORY", Context.MODE_PRIVATE).edit().putInt("category_id", category).commit();
        Intent intent = new Intent(app, PairingGameActivity.class).putExtra("id", 4).putExtra("type", "animal");
        controller = Robolectric.buildActivity(PairingGameActivity.class, intent).setup().windowFocusChanged(true);
        activity = controller.get();
        view = activity.pairingView;
    }

    /** A touch at an anchor, sent to the window as a finger would. */
    private void touch(int action, CellHolder at) {
        // The down time, event time and meta state are all 0. The coordinates are the anchor's
        // getX and getY, so the event lands where the item is laid out.
        activity.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, at.getX(), at.getY(), 0));
    }

    private void drag(CellHolder... path) {
        // A drag is one DOWN at the first anchor, a MOVE to each later anchor, and UP at the last,
        // so the drag ends at the last anchor given.
        touch(MotionEvent.ACTION_DOWN, path[0]);
        for (int i = 1; i < path.length; i++) touch(MotionEvent.ACTION_MOVE, path[i]);
        touch(MotionEvent.ACTION_UP, path[path.length - 1]);
    }

    private CellHolder label(CellHolder image, boolean right) {
        // A label whose level equals the picture's level is its match. With right set to false,
        // this returns the first label of any other level, and it throws if none exists.
        for (CellHolder t : activity.textItems) if ((t.getLevel() == image.getLevel()) == right) return t;
        throw new AssertionError();
    }

    private int lines() {
        // Each joined pair draws one path on the view's canvas, so the count equals the number of
        // lines drawn.
        return shadowOf(PairingGameView.getCanvas(view)).getPathPaintHistoryCount();
    }

    /** Joins the four pairs, two from the picture and two from the label. */
    private void joinAll() {
        for (int i = 0; i < 4; i++) {
            CellHolder image = activity.imageItems.get(i), text = label(image, true);
            // Pairs 0 and 1 start at the picture and pairs 2 and 3 at the label, so joining is
            // tested in both directions. After pair i, there must be i + 1 lines.
            if (i < 2) drag(image, text); else drag(text, image);
            assertTrue(image.isChecked() && text.isChecked());
            assertEquals(i + 1, lines());
        }
    }

    private void solve() {
        joinAll();
        // One second lets the delayed praise and the new round run.
        idle(1000);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void englishRoundShowsFourPairsAndPraisesAloud() {
        open(1);
        List<String> animals = Arrays.asList(activity.getResources().getStringArray(R.array.animal_english));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shown.add(((TextView) activity.textItems.get(i).getView()).getText().toString());
            // Each picture's level must be a valid index into imageFiles.
            assertTrue(activity.imageFiles.length > activity.imageItems.get(i).getLevel());
        }
        for (CellHolder image : activity.imageItems) {
            // Each picture's level names an animal in animal_english that appears among the four
            // labels, so every picture has its label in the round.
            assertTrue(shown.contains(animals.get(image.getLevel())));
        }

        solve();
        String praise = activity.dialog.message;
        assertTrue(Arrays.asList("Very Good", "Good", "Excellent ").contains(praise));
        assertEquals(praise, shadowOf(activity.tts).getLastSpokenText());
        // a new round of four unmatched pairs, and only those
        assertEquals(8, view.points.size());
        for (CellHolder item : view.points) assertFalse(item.isChecked());

        // After two more seconds, the praise dialog has been removed.
        idle(2000);
        assertFalse(activity.dialog.isAdded());
    }

    @Test
    public void marathiPraisePlaysItsClip() {
        List<DataSource> played = new ArrayList<>();
        // The provider is called for each data source a MediaPlayer is given, so played records
        // every clip, and each reports a length of 200 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        open(0);
        solve();
        // praiseTexts and audioNames run in parallel, so the praise message's index picks its clip
        // name. That name is resolved as a raw resource, and the clip must be the only one played,
        // as an android.resource URI.
        String audio = activity.audioNames[Arrays.asList(activity.praiseTexts).indexOf(activity.dialog.message)];
        int raw = activity.getResources().getIdentifier(audio, "raw", activity.getPackageName());
        assertEquals(Arrays.asList(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + raw)), played);
    }

    @Test
    public void aDragToTheWrongLabelDrawsNothing() {
        open(1);
        CellHolder image = activity.imageItems.get(0);
        // the drag ends at the wrong label, so going on to the right one joins nothing
        drag(image, label(image, false), label(image, true));
        assertEquals(0, lines());
        for (CellHolder item : view.points) assertFalse(item.isChecked());
        // No match is counted either.
        assertEquals(0, view.matchCount);
    }

    @Test
    public void leavingRightAfterTheLastMatchDoesNotCrash() {
        open(1);
        joinAll();
        // Saving state after stop, as leaving with Home does, leaves the pending praise to show
        // and close while the activity is stopped.
        controller.pause().stop().saveInstanceState(new Bundle());
        // the praise is shown and closed while the screen is away
        idle(3000);
        assertFalse(activity.dialog.isAdded());

        // A second pass destroys the activity while the praise is pending; the test passes if
        // idling throws nothing.
        open(1);
        joinAll();
        controller.pause().stop().destroy();
        idle(3000);
    }
}
