/*
 * Drives the order-introduction screen under Robolectric and checks, after each click, the heading
 * text and the four grid cells. The single test runs next, desc, next, refresh and asc in
 * sequence, and each step starts from the state the previous click left, so the order of clicks is
 * part of what is checked.
 */
package com.norvirel.marathi_balwadi;

import static com.norvirel.marathi_balwadi.MathsTests.idle;
import static com.norvirel.marathi_balwadi.MathsTests.texts;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderIntroductionActivityTest {
    OrderIntroductionActivity activity;

    /**
     * Clicks the view with the given id and runs posted work. It then expects the heading to be
     * asc_order when label is "asc" and desc_order for any other label, and the grid cell texts to
     * equal cells in position order.
     */
    void tap(int id, String label, String... cells) {
        activity.findViewById(id).performClick();
        idle(0);
        assertEquals(activity.getString(label.equals("asc") ? R.string.asc_order : R.string.desc_order),
                ((TextView) activity.findViewById(R.id.type)).getText().toString());
        assertEquals(Arrays.asList(cells), texts((GridView) activity.findViewById(R.id.grid_asc), R.id.grid_text));
    }

    @Test
    public void nextRevealsOneMoreNumberInTheChosenOrderAndRefreshStartsAgain() {
        activity = Robolectric.buildActivity(OrderIntroductionActivity.class).setup().get();
        idle(0);
        assertEquals(Arrays.asList("१", "", "", ""), texts((GridView) activity.findViewById(R.id.grid_asc), R.id.grid_text));
        tap(R.id.btn_next, "asc", "१", "२", "", "");
        tap(R.id.btn_next, "asc", "१", "२", "३", "");
        tap(R.id.btn_next, "asc", "१", "२", "३", "४");
        // A fourth next on a full grid changes nothing, so the reveal stops at four numbers.
        tap(R.id.btn_next, "asc", "१", "२", "३", "४");
        tap(R.id.btn_desc, "desc", "४", "", "", "");
        tap(R.id.btn_next, "desc", "४", "३", "", "");
        tap(R.id.btn_refresh, "desc", "४", "", "", "");
        tap(R.id.btn_asc, "asc", "१", "", "", "");
    }
}
