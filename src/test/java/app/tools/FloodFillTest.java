/*
 * Checks that a flood fill recolours only the region connected to its start pixel and stops at
 * pixels of another colour.
 */
package app.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloodFillTest {

    @Test
    public void fillBesideALineStopsAtItAndReachesTheEdges() {
        // white 5x3, split by a black column at x = 2
        Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 3; y++) {
            bitmap.setPixel(2, y, Color.BLACK);
        }
        // Starting at (1, 1), the fill must reach columns 0 and 1 on every row, edge rows
        // included, while the black column keeps columns 3 and 4 white.
        new FloodFill(bitmap, Color.WHITE, Color.RED).floodFill(1, 1);
        for (int y = 0; y < 3; y++) {
            assertEquals(Color.RED, bitmap.getPixel(0, y));
            assertEquals(Color.RED, bitmap.getPixel(1, y));
            assertEquals(Color.BLACK, bitmap.getPixel(2, y));
            assertEquals(Color.WHITE, bitmap.getPixel(3, y));
            assertEquals(Color.WHITE, bitmap.getPixel(4, y));
        }
    }
}
