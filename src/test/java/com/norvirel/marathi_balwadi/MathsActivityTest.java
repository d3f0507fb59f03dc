/*
 * Checks the maths menu. The basic-maths tile starts BasicMathActivity. The decimal-place and
 * order tiles both start MathsCategoryActivity, with type "place" or "order". That category screen
 * is then built from the captured intent, so it gets the same extra. It must show only its own
 * type's intro and quiz buttons, and each of those starts its own activity.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathsActivityTest {

    @Test
    public void menuOpensBasicMathsAndEachCategoryShowsItsIntroAndQuiz() {
        MathsActivity menu = Robolectric.buildActivity(MathsActivity.class).setup().get();
        assertEquals(menu.getString(R.string.basicMaths), ((TextView) menu.findViewById(R.id.textBasicMath)).getText().toString());
        menu.findViewById(R.id.btnBasicMath).performClick();
        assertEquals(BasicMathActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        int[] tiles = {R.id.btnDecimalPlace, R.id.btnOrder};
        String[] types = {"place", "order"};
        // Each row matches tiles and types by index. shown[1 - k] is the other type's pair of
        // buttons, which must be GONE.
        int[][] shown = {{R.id.btn_introduction_deci, R.id.btn_quiz_deci}, {R.id.btn_introduction_asc, R.id.btn_quiz_asc}};
        Class<?>[][] opens = {{DecimalIntroductionActivity.class, DecimalQuizActivity.class},
                {OrderIntroductionActivity.class, OrderQuizActivity.class}};
        for (int k = 0; k < 2; k++) {
            menu.findViewById(tiles[k]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(MathsCategoryActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[k], intent.getStringExtra("type"));

            // Building from the started intent is what gives the category screen its type extra.
            MathsCategoryActivity category = Robolectric.buildActivity(MathsCategoryActivity.class, intent).setup().get();
            for (int j = 0; j < 2; j++) {
                assertEquals(View.VISIBLE, category.findViewById(shown[k][j]).getVisibility());
                assertEquals(View.GONE, category.findViewById(shown[1 - k][j]).getVisibility());
                category.findViewById(shown[k][j]).performClick();
                assertEquals(opens[k][j].getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
