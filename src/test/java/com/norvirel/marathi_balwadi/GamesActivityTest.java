/*
 * Opens the games menu, checks the memory game tile's caption, and expects a click on its button
 * to start the memory game activity.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest {

    @Test
    public void theTileOpensTheMemoryGame() {
        GamesActivity activity = Robolectric.buildActivity(GamesActivity.class).setup().get();
        assertEquals("Memory Game", ((TextView) activity.findViewById(R.id.textMemoryGame)).getText().toString());

        activity.findViewById(R.id.btnMemoryGame).performClick();

        // The started intent is read from the shadow rather than run, so only its target class is
        // checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemoryGameActivity.class.getName(), next.getComponent().getClassName());
    }
}
