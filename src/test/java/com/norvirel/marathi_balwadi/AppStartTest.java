/*
 * Boots the app the way the launcher would, checks that the six section tiles are shown with their
 * labels, and writes a PNG of the rendered window for inspection. The activity class comes from
 * the package's launch intent rather than a fixed name, so the test follows whatever activity the
 * manifest names.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the manifest declares it: its launcher activity, in its application, with its theme. The
 * window is saved as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartTest {

    @Test
    public void launcherShowsTheSixSections() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The application object that Robolectric creates from the manifest must be
        // AnalyticsClass.
        assertTrue(context instanceof AnalyticsClass);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible, so its
        // views are laid out before they are checked.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        int[] tiles = {R.id.btnMarathi, R.id.btnEnglish, R.id.btnMaths, R.id.btnGames, R.id.btnColoring, R.id.btnDevghar};
        int[] labels = {R.id.textMarathi, R.id.textEnglish, R.id.textMaths, R.id.textGame, R.id.textColoring, R.id.textDevghar};
        int[] texts = {R.string.section_marathi, R.string.section_english, R.string.section_maths,
                R.string.section_games, R.string.section_coloring, R.string.section_devghar};
        for (int k = 0; k < tiles.length; k++) {
            assertTrue(activity.findViewById(tiles[k]).isShown());
            // Each label must show the string resource of its own section; the three arrays are
            // matched by index.
            assertEquals(activity.getString(texts[k]),
                    ((TextView) activity.findViewById(labels[k])).getText().toString());
        }

        View window = activity.getWindow().getDecorView();
        // The decor view takes its size from the screen configured on the class, so the picture
        // covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
