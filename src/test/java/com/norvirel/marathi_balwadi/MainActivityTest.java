/*
 * Tests MainActivity, the page-per-category pager. It checks the page count and spoken title or
 * sound in each language, wrap-around with the previous and next buttons, and the tiles on each
 * page that start other screens with their extras. It also checks the rating prompt on the fourth
 * visit and the feedback form behind it. The language comes from the APP_CATEGORY preferences.
 * Each helper idles the main looper after acting because page changes, dialogs and started
 * activities are posted there. The visit count lives in the "Audio_Recorder" preferences and
 * carries over between activity instances in one test, which visit() relies on.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norvirel.marathi_balwadi.PagerIndicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // A short 200 ms clip lets each Marathi page's sound prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private MainActivity open(int category) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("APP_CATEGORY", Context.MODE_PRIVATE).edit().putInt("category_id", category).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs posted work, such as the first page's speech, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String spoken(MainActivity activity) {
        return shadowOf(activity.tts).getLastSpokenText();
    }

    private void press(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void englishPagerSpeaksEachPageAndWrapsBothWays() {
        MainActivity activity = open(1);
        // English has 17 pages, positions 0 to 16, and page 0 is spoken when the screen opens.
        assertEquals(17, activity.viewPager.getAdapter().getCount());
        assertEquals("Alphabets", spoken(activity));

        // Previous from position 0 wraps to the last position, 16, and the circle indicator
        // follows it.
        press(activity, R.id.btnPrev);
        assertEquals(16, activity.viewPager.getCurrentItem());
        assertEquals("Good Habits", spoken(activity));
        assertEquals(16, ((CirclePageIndicator) activity.pageIndicator).currentPage);

        // Next from 16 wraps back to 0, and a second next reaches 1.
        press(activity, R.id.btnNext);
        assertEquals(0, activity.viewPager.getCurrentItem());
        press(activity, R.id.btnNext);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Numbers", spoken(activity));
    }

    @Test
    public void marathiPagerHasOneBackgroundAndOneSoundPerPageAndWrapsBothWays() {
        MainActivity activity = open(0);
        int pages = activity.viewPager.getAdapter().getCount();
        // Marathi has 11 pages, and backgroundResIds must hold exactly one entry per page.
        assertEquals(11, pages);
        assertEquals(pages, activity.backgroundResIds.length);
        // the clips sort in page order: the n-th is the n-th page's
        for (int i = 0; i < pages; i++) {
            // The file name is passed as the assertion message, so a failure names the clip that
            // is out of order.
            assertTrue(activity.soundFiles[i], activity.soundFiles[i].contains(activity.pagerAdapter.types[i]));
        }
        assertTrue(activity.mediaPlayer.isPlaying());

        press(activity, R.id.btnPrev);
        assertEquals(10, activity.viewPager.getCurrentItem());
        press(activity, R.id.btnNext);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    /**
     * The pager builds only some pages, and its children need not be in position order. The page
     * is therefore found by matching its title against the adapter's title for that position, and
     * an error is thrown if it was not built.
     */
    private View page(MainActivity activity, int position) {
        activity.viewPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = activity.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.textIntro);
            if (title.getText().toString().equals(activity.pagerAdapter.titles[position])) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("page " + position + " not built");
    }

    /**
     * Returns the next started intent, or null when the tap started nothing yet.
     */
    private Intent tap(MainActivity activity, View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageTilesOpenTheirScreensWithTheirExtras() {
        MainActivity activity = open(1);
        View first = page(activity, 0);
        // The first English page shows only the intro tile and hides quiz, score and pairing.
        assertEquals(View.GONE, first.findViewById(R.id.layoutQuiz).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.layoutScore).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.layoutPairing).getVisibility());
        assertEquals(EnglishAlphabetsCanvasActivity.class.getName(),
                tap(activity, first, R.id.layoutIntro).getComponent().getClassName());

        View birds = page(activity, 5);
        Intent intro = tap(activity, birds, R.id.layoutIntro);
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(5, intro.getIntExtra("id", -1));
        assertEquals("bird", intro.getStringExtra("category"));
        // third tap: the ad shows first, the screen opens when it is closed
        birds.findViewById(R.id.layoutQuiz).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizMainActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("bird", quiz.getStringExtra("type"));
        assertEquals(5, quiz.getIntExtra("position", -1));
        // The count has restarted after the ad, so the score and pairing taps start their screens
        // at once.
        Intent score = tap(activity, birds, R.id.layoutScore);
        assertEquals(ScoreboardActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("bird", score.getStringExtra("type"));
        Intent pairing = tap(activity, birds, R.id.layoutPairing);
        assertEquals(PairingGameActivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals(5, pairing.getIntExtra("id", -1));
        assertEquals("bird", pairing.getStringExtra("type"));

        View habits = page(activity, 16);
        // The good-habits page hides pairing, and its intro and quiz go to the habit-specific
        // screens instead.
        assertEquals(View.GONE, habits.findViewById(R.id.layoutPairing).getVisibility());
        Intent habitIntro = tap(activity, habits, R.id.layoutIntro);
        assertEquals(IntroductionGoodHabitActivity.class.getName(), habitIntro.getComponent().getClassName());
        assertEquals("goodhabit", habitIntro.getStringExtra("category"));
        Intent habitQuiz = tap(activity, habits, R.id.layoutQuiz);
        assertEquals(QuestionGoodHabitActivity.class.getName(), habitQuiz.getComponent().getClassName());
        assertEquals("goodhabit", habitQuiz.getStringExtra("type"));
    }

    @Test
    public void marathiFirstPageOpensTheBarakhadiGrid() {
        MainActivity activity = open(0);
        // In Marathi, the first page's intro opens Grid_Activity, not the English alphabet canvas.
        assertEquals(Grid_Activity.class.getName(),
                tap(activity, page(activity, 0), R.id.layoutIntro).getComponent().getClassName());
    }

    /**
     * Each call builds a fresh MainActivity, checks the visit counter after creation, and returns
     * the dialog only if it is showing. It then destroys the activity, so the next call is a new
     * visit that reads the stored count.
     */
    private AlertDialog visit(int expectedVisits) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expectedVisits, controller.get().visitCount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void theFourthVisitAsksForARatingAndYesOpensThisAppsStorePage() {
        // The first three visits count 1, 2 and 3, and none of them prompts.
        assertNull(visit(1));
        assertNull(visit(2));
        assertNull(visit(3));
        // The fourth visit is built directly, not through visit(), because its dialogs must be
        // used while the activity is still alive.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());

        // Yes on the first question leads to a second dialog. Its positive button starts an
        // ACTION_VIEW intent for this package's store page.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norvirel.marathi_balwadi",
                store.getDataString());
        // The latest dialog is reset so that visit(5) does not see the fourth visit's prompt; the
        // fifth visit shows none.
        ShadowDialog.reset();
        assertNull(visit(5));
    }

    @Test
    public void noOpensTheFeedbackFormWhichMailsTheTypedText() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored count of 3 makes this open the fourth visit, so the prompt is showing at once.
        context.getSharedPreferences("Audio_Recorder", Context.MODE_PRIVATE).edit().putInt("visitCount", 3).commit();
        MainActivity activity = open(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No opens a DialogFragment tagged "dialog" in the framework fragment manager, not the
        // support one.
        Dialog form = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.msg_to_send)).setText("More animals please");
        form.findViewById(R.id.btn_yes).performClick();

        // The form's yes button starts a chooser that wraps an ACTION_SEND carrying the typed
        // text, and the activity stays open.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("More animals please", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertFalse(activity.isFinishing());
    }
}
