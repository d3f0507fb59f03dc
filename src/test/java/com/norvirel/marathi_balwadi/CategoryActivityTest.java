/*
 * Tests the category screen's intro, quiz and score buttons. Each button becomes unclickable when
 * pressed and starts its screen only after its animation delay, passing the extras that screen
 * reads. The category stored in the APP_CATEGORY preference decides which screens open. Every
 * event name the activity looks up must exist as a string resource.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private ActivityController<CategoryActivity> start(int category, int id, String type) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the category synchronously, so it is in place before the activity reads it
        // during creation.
        context.getSharedPreferences("APP_CATEGORY", Context.MODE_PRIVATE).edit().putInt("category_id", category).commit();
        Intent intent = new Intent(context, CategoryActivity.class).putExtra("id", id).putExtra("type", type);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup();
    }

    private Intent press(CategoryActivity activity, int button, long delay) {
        activity.findViewById(button).performClick();
        assertFalse(activity.findViewById(button).isClickable());
        // One millisecond short of the delay, nothing may have started; advancing the last
        // millisecond starts the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreensAfterTheirAnimation() {
        ActivityController<CategoryActivity> controller = start(0, 2, "color");
        CategoryActivity activity = controller.get();
        // The intro waits 1000 ms, and the quiz and score buttons wait 800 ms.
        Intent intro = press(activity, R.id.btn_intro, 1000);
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(2, intro.getIntExtra("id", -1));
        assertEquals("color", intro.getStringExtra("category"));
        Intent quiz = press(activity, R.id.btn_test, 800);
        assertEquals(QuizMainActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("color", quiz.getStringExtra("type"));
        // The quiz gets the id as position and the type as type, whereas the intro got the type as
        // category.
        assertEquals(2, quiz.getIntExtra("position", -1));
        Intent score = press(activity, R.id.btn_score, 800);
        assertEquals(ScoreboardActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("color", score.getStringExtra("type"));

        // Pausing and resuming makes the pressed intro button clickable again.
        controller.pause().resume();
        assertTrue(activity.findViewById(R.id.btn_intro).isClickable());
    }

    @Test
    public void goodHabitsOpenTheirOwnScreens() {
        // Category 1 sends the same buttons to the good-habit intro and question screens.
        CategoryActivity activity = start(1, 16, "goodhabit").get();
        assertEquals(IntroductionGoodHabitActivity.class.getName(),
                press(activity, R.id.btn_intro, 1000).getComponent().getClassName());
        assertEquals(QuestionGoodHabitActivity.class.getName(),
                press(activity, R.id.btn_test, 800).getComponent().getClassName());
    }

    @Test
    public void everyEventNameItLooksUpExists() {
        for (int category = 0; category <= 1; category++) {
            CategoryActivity activity = start(category, 0, "number").get();
            for (String[] names : new String[][]{activity.introNames, activity.quizNames, activity.scoreNames}) {
                for (String name : names) {
                    // getIdentifier returns 0 for a name that has no string resource, so every
                    // name must resolve to a real resource in both categories.
                    assertNotEquals(name, 0, activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
                }
            }
        }
    }
}
