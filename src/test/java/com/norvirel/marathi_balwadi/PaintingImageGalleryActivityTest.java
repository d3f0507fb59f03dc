/*
 * Opens the painting gallery, checks its title and that it lists 25 images, then clicks grid items
 * to see where each pick leads. Picks at positions 4 and 5 start FloodFillActivity at once,
 * passing the position as imgPosition. The pick at 24 starts nothing until the main looper is
 * idled, and then the same screen opens for 24.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintingImageGalleryActivityTest {

    @Test
    public void picksOpenTheColouringScreenAndEveryThirdGoesThroughTheAd() {
        PaintingImageGalleryActivity activity =
                Robolectric.buildActivity(PaintingImageGalleryActivity.class).setup().get();
        assertEquals("Select Painting Image",
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        GridView grid = activity.findViewById(R.id.gridImgList);
        assertEquals(25, grid.getAdapter().getCount());

        // getNextStartedActivity takes the intent off the queue, so each pass sees only its own
        // pick.
        for (int position = 4; position < 6; position++) {
            grid.performItemClick(null, position, position);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(FloodFillActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(position, next.getIntExtra("imgPosition", -1));
        }
        // This is the third pick, the one that leaves no started activity straight away.
        grid.performItemClick(null, 24, 24);
        // the interstitial is showing; the screen opens when it is closed
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Running the main looper's queued work is what lets the screen open after the
        // interstitial.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FloodFillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(24, next.getIntExtra("imgPosition", -1));
    }
}
