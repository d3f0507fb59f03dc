/*
 * Answers the good-habit yes/no quiz under Robolectric. setUp clears the DatabaseAccess singleton
 * and gives every MediaPlayer a 200 ms clip. open stores the language (1 for English, 0 for
 * Marathi) and builds the activity. tap clicks yes or no, checks that both buttons are then
 * disabled, and returns the fragment tagged "dialog". next waits 3.5 s for the following question.
 * The tests cover the score, the dialog, the score saved per language, the release of clips, and
 * leaving right after an answer.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DatabaseAccess;
import app.habit.TextDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class QuestionGoodHabitActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<QuestionGoodHabitActivity> ctl;
    private QuestionGoodHabitActivity a;

    @Before
    public void setUp() {
        // Nulling the instance keeps the previous test's DatabaseAccess object from being reused.
        DatabaseAccess.instance = null;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    // the goodhabit page's quiz tile
    private void open(int language) {
        app.getSharedPreferences("APP_CATEGORY", 0).edit().putInt("category_id", language).commit();
        Intent intent = new Intent(app, QuestionGoodHabitActivity.class).putExtra("type", "goodhabit");
        ctl = Robolectric.buildActivity(QuestionGoodHabitActivity.class, intent).setup();
        a = ctl.get();
    }

    private TextDialogFragment tap(boolean yes) {
        (yes ? a.yesButton : a.noButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both buttons are disabled after either answer, so no second answer can be given before
        // the next question.
        assertFalse(a.yesButton.isEnabled());
        assertFalse(a.noButton.isEnabled());
        return (TextDialogFragment) a.getFragmentManager().findFragmentByTag("dialog");
    }

    private void next() {
        // 3.5 s is long enough for the next question to appear and the buttons to be enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
    }

    @Test
    public void yesScoresAPointWithPraiseAndTheNextQuestionFollows() {
        open(1);
        assertEquals(a.questions.get(0).getHabit(), a.habitView.getText().toString());
        // The first question is both shown and spoken.
        assertEquals(a.questions.get(0).getHabit(), shadowOf(a.tts).getLastSpokenText());

        TextDialogFragment praise = tap(true);
        assertEquals("Score:1", a.scoreView.getText().toString());
        // A yes shows the good background and one of posmessages, and that message is spoken.
        assertEquals(R.drawable.good, praise.backgroundRes);
        assertTrue(Arrays.asList(a.posmessages).contains(praise.textView.getText().toString()));
        assertEquals(praise.message, shadowOf(a.tts).getLastSpokenText());

        next();
        assertEquals(a.questions.get(1).getHabit(), a.habitView.getText().toString());
        assertTrue(a.yesButton.isEnabled() && a.noButton.isEnabled());
    }

    @Test
    public void marathiNoScoresNothingAndShowsTheOtherDialog() {
        open(0);
        TextDialogFragment dialog = tap(false);
        // A no leaves the score at 0 in the Marathi label format.
        assertEquals("गुण :0", a.scoreView.getText().toString());
        assertEquals(R.drawable.bad, dialog.backgroundRes);
        assertTrue(Arrays.asList(a.negmessages).contains(dialog.textView.getText().toString()));
    }

    @Test
    public void theScoreIsSavedUnderItsLanguageAndTheScoreOpensTheBoard() {
        open(1);
        for (int k = 0; k < a.questions.size(); k++) {
            // Every answer is yes except index 1, so the saved score is the question count minus
            // one; for example, five questions save 4.
            tap(k != 1);
            next();
        }
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.openDatabase();
        // The score is stored under english_goodhabit, the language prefix joined to the type, and
        // read from the first row.
        assertEquals(a.questions.size() - 1, db.getScores("english_goodhabit").get(0).getScore());
        db.close();

        a.scoreView.performClick();
        Intent board = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreboardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("goodhabit", board.getStringExtra("type"));
    }

    @Test
    public void marathiAnswerClipsAreReleasedOnceTheyHavePlayed() {
        open(0);
        List<ShadowMediaPlayer> clips = new ArrayList<>();
        // The listener is set after open, so only players created by the answers are recorded.
        // That is one per answer, two in all, and each must reach END.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clips.add(shadow));
        for (boolean yes : new boolean[]{true, false}) {
            tap(yes);
            next();
        }
        assertEquals(2, clips.size());
        for (ShadowMediaPlayer clip : clips) assertEquals(ShadowMediaPlayer.State.END, clip.getState());
    }

    @Test
    public void backRightAfterAnAnswerLeavesQuietlyAndShutsTheSpeechDown() throws Exception {
        open(1);
        tap(true);
        a.onBackPressed();
        ctl.pause().stop().destroy();
        assertTrue(shadowOf(a.tts).isShutdown());
        // the answer's thread wakes 2.8 s later, in real time
        Throwable[] thrown = {null};
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        Thread.sleep(3500);
        Thread.setDefaultUncaughtExceptionHandler(old);
        assertEquals(null, thrown[0]);
    }
}
