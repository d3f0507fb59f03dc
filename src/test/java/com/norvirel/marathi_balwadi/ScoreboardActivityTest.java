/*
 * Seeds quiz scores with DatabaseAccess, sets a language in shared preferences and opens
 * ScoreboardActivity for the animal quiz, checking its heading and rows once per language.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.database.DatabaseAccess;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sets category_id before the activity is built; the asserts expect 0 to give the Marathi
     * heading and rows and 1 the English ones.
     */
    private ScoreboardActivity open(int language) {
        app.getSharedPreferences("APP_CATEGORY", 0).edit().putInt("category_id", language).commit();
        Intent intent = new Intent(app, ScoreboardActivity.class).putExtra("type", "animal");
        // setup() takes the activity through create, start and resume, so its list is filled
        // before the test reads it.
        return Robolectric.buildActivity(ScoreboardActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheQuizScoresOfTheCurrentLanguageNumberedWithDateAndScore() {
        // Nulling the static instance makes getInstance(app) use this test's application, not one
        // kept from an earlier test.
        DatabaseAccess.instance = null;
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.openDatabase();
        // Only the two marathi_animal scores, 4 and 6, fit language 0 with type animal;
        // english_animal fits language 1, and marathi_bird fits neither.
        db.saveScore(4, "marathi_animal");
        db.saveScore(2, "english_animal");
        db.saveScore(6, "marathi_animal");
        db.saveScore(3, "marathi_bird");
        db.close();

        ScoreboardActivity a = open(0);
        assertEquals("गुण", text(a.getWindow().getDecorView(), R.id.textScore));
        ListView list = a.findViewById(R.id.score_list);
        assertEquals(2, list.getAdapter().getCount());
        // Index 1, the second row, must be numbered "2.", dated today and show 6, the later
        // marathi_animal save.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2.", text(row, R.id.text_No));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()), text(row, R.id.text_date));
        assertEquals("6", text(row, R.id.textView2));

        a = open(1);
        assertEquals("Score", text(a.getWindow().getDecorView(), R.id.textScore));
        list = a.findViewById(R.id.score_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2", text(list.getAdapter().getView(0, null, list), R.id.textView2));
    }
}
