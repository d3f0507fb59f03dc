/*
 * Tests MemoryGameActivity, a pairs game on a grid of flip cards. Two tapped cards turn face up; a
 * matching pair stays up, and a mismatch turns back after a delay. Finishing a level stores the
 * best move count for that level, advances gameLevel, shows a praise dialog with sound, and deals
 * the next level. Levels and best counts live in gamePreference and BEST_TAP_COUNT_PREFERENCE. The
 * tests advance the main looper clock so the delayed turn-back, praise and next deal take place.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ViewFlipper;

import app.dialog.AnswerDialog;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameActivityTest {
    private ActivityController<MemoryGameActivity> controller;
    private MemoryGameActivity activity;
    private SharedPreferences best, game;

    @Before
    public void open() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        best = RuntimeEnvironment.getApplication().getSharedPreferences("BEST_TAP_COUNT_PREFERENCE", Context.MODE_PRIVATE);
        game = RuntimeEnvironment.getApplication().getSharedPreferences("gamePreference", Context.MODE_PRIVATE);
    }

    private void start() {
        controller = Robolectric.buildActivity(MemoryGameActivity.class).setup();
        activity = controller.get();
        // Idling after setup runs the work posted by the first deal.
        idle(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private boolean tap(int pos) {
        // AdapterView.performItemClick returns false when no item click listener is set, and that
        // is how a refused tap shows up.
        return activity.gridView.performItemClick(activity.gridView.getChildAt(pos), pos, pos);
    }

    private int face(int pos) {
        // Child 0 of the flipper is the face-down side and child 1 is the face-up side.
        return ((ViewFlipper) activity.gridView.getChildAt(pos).findViewById(R.id.flipper1)).getDisplayedChild();
    }

    /**
     * Returns the first other position whose card equals (same true) or differs from (same false)
     * the card at pos, and fails if there is none.
     */
    private int partner(int pos, boolean same) {
        for (int i = 0; i < activity.cards.size(); i++) {
            if (i != pos && activity.cards.get(i).equals(activity.cards.get(pos)) == same) return i;
        }
        throw new AssertionError();
    }

    /** Turns every pair up, one try each: 1 move per card. */
    private void solve() {
        // Each unmatched position is tapped together with its partner, then the test waits 1500 ms
        // for the match check. Positions already matched are skipped, so a level with n cards
        // takes n taps; the four cards of the first level take 4 moves.
        for (int p = 0; p < activity.cards.size(); p++) {
            if (activity.matchedPositions.contains(p)) continue;
            tap(p);
            tap(partner(p, true));
            idle(1500);
        }
    }

    private String moves() {
        return activity.tapText.getText().toString();
    }

    @Test
    public void finishingALevelKeepsTheScorePraisesAndDealsTheNext() {
        start();
        // The first level deals 4 cards, all face down, and the best count is 0 because nothing
        // has been stored yet.
        assertEquals(4, activity.cards.size());
        assertEquals("Best Moves : 0", activity.bestMovesText.getText().toString());
        for (int p = 0; p < 4; p++) assertEquals(0, face(p));

        solve();
        assertEquals("Moves : 4", moves());
        // The best count's key ends in the level number, so the first level, with 2 pairs, stores
        // under bestTapCount2.
        assertEquals(4, best.getInt("bestTapCount2", 0));
        assertEquals(3, game.getInt("gameLevel", 0));

        // The praise dialog appears 500 ms after the last pair, and about 2500 ms later it closes
        // and the next level is dealt.
        idle(500);
        AnswerDialog dialog = (AnswerDialog) activity.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.right_ans)).contains(dialog.message));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());

        idle(2500);
        assertFalse(dialog.isAdded());
        assertEquals(6, activity.cards.size());
        assertEquals("Moves : 0", moves());
    }

    @Test
    public void aMatchedPairStaysUpAndAnUnmatchedOneTurnsBack() {
        start();
        // b holds a different card from a, so this pair is a mismatch.
        int a = 0, b = partner(0, false);
        tap(a);
        tap(b);
        assertEquals(1, face(a));
        assertEquals(1, face(b));
        // no third card while two are open
        assertFalse(tap(partner(a, true)));
        idle(1500);
        assertEquals(0, face(a));
        assertEquals(0, face(b));

        // The move count reaches 5 as 2 for the mismatch, 2 for the match and 1 for tapping a
        // matched card. The refused third tap adds none, and the matched card stays face up.
        tap(a);
        tap(partner(a, true));
        idle(1500);
        assertEquals(1, face(a));
        assertEquals(1, face(partner(a, true)));
        tap(a);
        assertEquals("Moves : 5", moves());
        assertEquals(1, face(a));
    }

    @Test
    public void theBestCountIsKeptOnlyWhenBetter() {
        // The stored 3 beats the 4 moves for level 2 and is kept; the 6 moves for level 3 beat the
        // stored 9 and replace it.
        best.edit().putInt("bestTapCount2", 3).putInt("bestTapCount3", 9).commit();
        start();
        assertEquals("Best Moves : 3", activity.bestMovesText.getText().toString());
        solve();
        assertEquals(3, best.getInt("bestTapCount2", 0));

        idle(3000);
        solve();
        assertEquals(6, best.getInt("bestTapCount3", 0));
    }

    @Test
    public void levelsGoTwoThreeFourSixEightTenThenTwo() {
        start();
        // Each finished level stores the next one and deals twice that many cards; after 10 the
        // level returns to 2.
        for (int next : new int[]{3, 4, 6, 8, 10, 2}) {
            solve();
            assertEquals(next, game.getInt("gameLevel", 0));
            idle(3000);
            assertEquals(2 * next, activity.cards.size());
        }
    }

    @Test
    public void eachPraiseSoundIsReleasedWhenTheNextOneComes() {
        start();
        solve();
        idle(500);
        // The first praise player is held so that the next level's praise can be seen releasing it
        // into END.
        MediaPlayer first = activity.mediaPlayer;
        idle(2500);
        solve();
        idle(500);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void leavingRightAfterALevelEndsDoesNotCrash() {
        start();
        solve();
        // The screen stops right after the last pair. The delayed praise and the next deal still
        // run while it is away, without throwing, and 6 cards are dealt.
        controller.pause().stop().saveInstanceState(new Bundle());
        // the praise is shown and closed, and the next level dealt, while the screen is away
        idle(3000);
        assertEquals(6, activity.cards.size());
    }
}
