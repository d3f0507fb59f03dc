/*
 * Plays the picture quiz for the animal page under Robolectric. setUp resets the DatabaseAccess
 * singleton, gives each MediaPlayer a 200 ms clip, and maps file descriptors to a text keyed by
 * offset so data sources can be compared. open sets the language, builds the activity, and waits
 * for the four marks to get drawables. answer taps the right option or a wrong one based on
 * a.answer, next waits 3 s for the next question, and saved reads scores back from the database.
 * The tests cover marks, score, speech, the five-in-a-row praise, saving on finish and on Back,
 * late speech init, and cleanup.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DatabaseAccess;
import app.habit.TextDialogFragment;
import app.score.Score;

@RunWith(RobolectricTestRunner.class)
public class QuizMainActivityTest {
    /**
     * Option k, from 1 to 4, is OPTIONS[k - 1], using the same 1-based numbering as a.answer.
     */
    private static final int[] OPTIONS = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<QuizMainActivity> ctl;
    private QuizMainActivity a;

    @Before
    public void setUp() {
        DatabaseAccess.instance = null;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // With this transform, descriptors of the same asset become equal data sources when their
        // offsets and lengths match, so the prompt check below can compare them.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
    }

    // the pager's quiz tile on the animal page
    private void open(int language) throws Exception {
        app.getSharedPreferences("APP_CATEGORY", 0).edit().putInt("category_id", language).commit();
        Intent intent = new Intent(app, QuizMainActivity.class).putExtra("type", "animal").putExtra("position", 4);
        ctl = Robolectric.buildActivity(QuizMainActivity.class, intent).setup();
        a = ctl.get();
        // Picasso clears the four marks from its own thread
        for (int t = 0; t < 100 && (a.mask1.getDrawable() == null || a.mask4.getDrawable() == null); t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private ImageView mask(int option) {
        // mask(1) is mask1, and so on through mask4.
        return new ImageView[]{a.mask1, a.mask2, a.mask3, a.mask4}[option - 1];
    }

    private int markOf(int option) {
        // The shadow reports the drawable resource the mark was made from, such as right_ans or
        // wrong_ans.
        return shadowOf(mask(option).getDrawable()).getCreatedFromResId();
    }

    private int answer(boolean right) {
        int k = Integer.parseInt(a.answer);
        // A wrong tap takes the next option round the cycle, so it is never the answer itself:
        // answer 2 taps 3, and answer 4 taps 4 % 4 + 1 = 1.
        int tap = right ? k : k % 4 + 1;
        a.findViewById(OPTIONS[tap - 1]).performClick();
        // 600 ms lets the mark and the score update after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return tap;
    }

    private void next() {
        // 3 s covers the wait before the next question is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    private List<Score> saved(String type) {
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.openDatabase();
        List<Score> scores = db.getScores(type);
        db.close();
        return scores;
    }

    private String score() {
        return ((TextView) a.findViewById(R.id.text_Score)).getText().toString();
    }

    @Test
    public void englishQuizSpeaksTheQuestionMarksARightTapAndReplaysThePrompt() throws Exception {
        open(1);
        String question = ((TextView) a.findViewById(R.id.text_Title)).getText().toString();
        // Passing question as the failure message shows the actual title if the check fails.
        assertTrue(question, question.startsWith("Find the "));
        assertEquals(question, shadowOf(a.tts).getLastSpokenText());
        for (int id : OPTIONS) assertNotNull(((ImageView) a.findViewById(id)).getDrawable());

        int tap = answer(true);
        assertEquals(R.drawable.right_ans, markOf(tap));
        assertEquals("1", score());
        assertTrue(Arrays.asList("Very Good", "Good", "Excellent ").contains(shadowOf(a.tts).getLastSpokenText()));

        // After the wait, currentIndex is 1, and the sound button must speak the second item's
        // question.
        next();
        assertEquals(1, a.currentIndex);
        a.findViewById(R.id.imageView_sound).performClick();
        assertEquals(a.quizItems.get(1).getQuestion(), shadowOf(a.tts).getLastSpokenText());
    }

    @Test
    public void wrongTapShowsTheRightOption() throws Exception {
        open(1);
        int right = Integer.parseInt(a.answer);
        int tap = answer(false);
        // The tapped option is marked wrong, the right option is marked right, and the score stays
        // at 0.
        assertEquals(R.drawable.wrong_ans, markOf(tap));
        assertEquals(R.drawable.right_ans, markOf(right));
        assertEquals("0", score());
    }

    @Test
    public void fiveRightInARowBringThePraiseDialog() throws Exception {
        open(1);
        // Four right answers with waits between them bring no dialog; the fifth right answer in a
        // row adds it.
        for (int k = 0; k < 4; k++) {
            answer(true);
            next();
        }
        assertNull(a.getFragmentManager().findFragmentByTag("dialog"));
        answer(true);
        TextDialogFragment praise = (TextDialogFragment) a.getFragmentManager().findFragmentByTag("dialog");
        assertEquals(R.drawable.good, praise.backgroundRes);
        assertEquals(praise.message, praise.textView.getText().toString());
        assertTrue(Arrays.asList("Very Good", "Good", "Excellent ").contains(praise.message));
    }

    @Test
    public void marathiQuizPlaysThePromptAndSavesTheScoreUnderItsLanguage() throws Exception {
        open(0);
        // The first item's prompt is read from animal_sound in the assets, and the player's data
        // source must match that descriptor, offset and length.
        AssetFileDescriptor fd = a.getAssets().openFd("animal_sound/" + a.quizItems.get(0).getSoundFile());
        assertEquals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()),
                shadowOf(a.mp).getDataSource());

        // One wrong answer followed by right answers for the rest saves the item count minus one;
        // for example, ten items save 9. The closing dialog shows the same number in the Marathi
        // score format.
        answer(false);
        for (int k = 1; k < a.quizItems.size(); k++) {
            next();
            answer(true);
        }
        List<Score> scores = saved("marathi_animal");
        // Exactly one row is saved, under marathi_animal.
        assertEquals(1, scores.size());
        assertEquals(a.quizItems.size() - 1, scores.get(0).getScore());
        assertEquals("गुण :" + (a.quizItems.size() - 1), ((TextDialogFragment) a.getFragmentManager().findFragmentByTag("dialog")).message);

        a.findViewById(R.id.text_Score).performClick();
        Intent board = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreboardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("animal", board.getStringExtra("type"));
    }

    @Test
    public void backAfterARightAnswerSavesThePartialScore() throws Exception {
        open(1);
        answer(true);
        a.onBackPressed();
        // Back saves the score so far, which is 1 after one right answer, under english_animal.
        assertEquals(1, saved("english_animal").get(0).getScore());
        assertEquals("animal", a.quizType);
    }

    @Test
    public void engineReadyLateSpeaksTheFirstQuestion() throws Exception {
        open(1);
        // The spoken text is cleared before the init listener is fired, so the question can only
        // come from this call, as when an engine finishes starting late.
        shadowOf(a.tts).clearLastSpokenText();
        shadowOf(a.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(a.quizItems.get(0).getQuestion(), shadowOf(a.tts).getLastSpokenText());
    }

    @Test
    public void homeWhileThePraiseIsShownStillClosesIt() throws Exception {
        open(1);
        for (int k = 0; k < 5; k++) {
            answer(true);
            if (k < 4) next();
        }
        // Saving state after stop matches leaving with Home while the praise dialog is up.
        ctl.pause().stop().saveInstanceState(new Bundle());
        // the praise's thread closes it 2.5 s later, in real time
        for (int t = 0; t < 60 && a.getFragmentManager().findFragmentByTag("dialog") != null; t++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(a.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void marathiAnswerClipsAndThePlayerAreReleasedAndBackStopsTheNextItem() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is set before open, so every player from the start is counted: three in
        // all, each of which must reach END.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(0);
        answer(true);
        next();
        answer(false);
        a.onBackPressed();
        ctl.pause().stop().destroy();
        // Waiting the usual gap after destroy must not move to the next item, so currentIndex
        // stays at 1.
        next();
        assertEquals(1, a.currentIndex);
        assertTrue(shadowOf(a.tts).isShutdown());
        assertEquals(3, players.size());
        for (ShadowMediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, p.getState());
    }
}
