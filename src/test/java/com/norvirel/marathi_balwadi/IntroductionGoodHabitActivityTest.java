/*
 * Exercises IntroductionGoodHabitActivity on the good-habit page (id 16). There each card has a
 * caption, which is also spoken, and a picture that flips from a front drawable to a back
 * drawable. As on the other screens, the language is read from the APP_CATEGORY preferences. The
 * controller is kept in a field so a test can drive the lifecycle through to destroy.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.database.DatabaseAccess;

@RunWith(RobolectricTestRunner.class)
public class IntroductionGoodHabitActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<IntroductionGoodHabitActivity> ctl;

    @Before
    public void setUp() {
        // The static DatabaseAccess instance is reset so that each test starts without the
        // instance a previous test left behind.
        DatabaseAccess.instance = null;
    }

    // the goodhabit page's intro tile
    private IntroductionGoodHabitActivity open(int language) {
        app.getSharedPreferences("APP_CATEGORY", 0).edit().putInt("category_id", language).commit();
        Intent intent = new Intent(app, IntroductionGoodHabitActivity.class).putExtra("id", 16).putExtra("category", "goodhabit");
        ctl = Robolectric.buildActivity(IntroductionGoodHabitActivity.class, intent).setup();
        return ctl.get();
    }

    private static String text(IntroductionGoodHabitActivity a) {
        return ((TextView) a.findViewById(R.id.img_text)).getText().toString();
    }

    @Test
    public void englishCardsSpeakTheHabitAndFlipToTheBadPicture() {
        IntroductionGoodHabitActivity a = open(1);
        ImageView picture = a.findViewById(R.id.back_img);
        assertEquals("Brush your teeth every morning", text(a));
        assertEquals("Brush your teeth every morning", shadowOf(a.tts).getLastSpokenText());
        assertSame(a.frontDrawable, picture.getDrawable());

        // The flip disables its button while it runs. Advancing the main looper one second lets it
        // finish, after which the back drawable shows and the button is enabled again.
        a.findViewById(R.id.flip_btn).performClick();
        assertEquals(false, a.flipButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(a.backDrawable, picture.getDrawable());
        assertEquals(true, a.flipButton.isEnabled());

        // Moving to another card always shows that card's front drawable, even when the previous
        // card was flipped.
        a.findViewById(R.id.right_btn).performClick();
        assertEquals("Wash your hands before eating", text(a));
        assertEquals("Wash your hands before eating", shadowOf(a.tts).getLastSpokenText());
        assertSame(a.frontDrawable, picture.getDrawable());
        a.findViewById(R.id.left_btn).performClick();
        assertEquals("Brush your teeth every morning", text(a));
    }

    @Test
    public void backStoresTheCardAndTheScreenReopensOnIt() {
        IntroductionGoodHabitActivity a = open(0);
        assertEquals("रोज सकाळी दात घासावे", text(a));
        // Four right clicks from the first card reach the fifth card, which is the last, so the
        // right arrow hides.
        for (int k = 0; k < 4; k++) a.findViewById(R.id.right_btn).performClick();
        assertEquals(View.INVISIBLE, a.rightButton.getVisibility());
        a.onBackPressed();

        // Reopening in the same language restores the stored fifth card, and the arrows are shown
        // as they are for the last card.
        a = open(0);
        assertEquals("मित्रांसोबत खेळणी वाटून खेळावे", text(a));
        assertEquals(View.INVISIBLE, a.rightButton.getVisibility());
        assertEquals(View.VISIBLE, a.leftButton.getVisibility());
    }

    @Test
    public void leavingShutsTheSpeechEngineDown() {
        IntroductionGoodHabitActivity a = open(1);
        a.onBackPressed();
        // The lifecycle is driven through destroy, and only then is the engine checked for
        // shutdown.
        ctl.pause().stop().destroy();
        assertTrue(shadowOf(a.tts).isShutdown());
    }
}
