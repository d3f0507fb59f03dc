/*
 * Opens the decimal introduction screen under Robolectric and uses the shared MathsTests helpers
 * to read the digit grid's texts and which cells are ticked. On start, the test expects four
 * digits with only cell 0 ticked and the label showing place name 0. Clicking the text of cell 2
 * must move the single tick and the label to index 2.
 */
package com.norvirel.marathi_balwadi;

import static com.norvirel.marathi_balwadi.MathsTests.idle;
import static com.norvirel.marathi_balwadi.MathsTests.texts;
import static com.norvirel.marathi_balwadi.MathsTests.ticked;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DecimalIntroductionActivityTest {

    @Test
    public void tappingADigitTicksItAloneAndShowsItsPlace() {
        DecimalIntroductionActivity activity = Robolectric.buildActivity(DecimalIntroductionActivity.class).setup().get();
        idle(0);
        GridView grid = activity.findViewById(R.id.gridView1);
        TextView place = activity.findViewById(R.id.textView);
        // Place names come from the resource array by index, so the label for grid cell i is
        // compared with places[i] rather than with fixed text.
        String[] places = activity.getResources().getStringArray(R.array.type);
        assertEquals(Arrays.asList("२", "५", "७", "६"), texts(grid, R.id.grid_text));
        assertEquals(Arrays.asList(0), ticked(grid));
        assertEquals(places[0], place.getText().toString());

        grid.getChildAt(2).findViewById(R.id.grid_text).performClick();
        // Idling the main looper runs anything the click posted before the tick and the label are
        // read.
        idle(0);
        assertEquals(Arrays.asList(2), ticked(grid));
        assertEquals(places[2], place.getText().toString());
    }
}
