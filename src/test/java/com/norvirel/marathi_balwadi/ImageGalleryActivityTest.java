package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    @Test
    public void aTappedDrawingSharesAndDeleteRemovesOnlyThatFile() throws Exception {
        // The gallery reads this folder under external storage, the same path the painting screen
        // saves into.
        File dir = new File(Environment.getExternalStorageDirectory(), "MarathiKidsBalwadi/PaintingImages");
        dir.mkdirs();
        File kept = new File(dir, "1.png");
        File chosen = new File(dir, "2.png");
        // Both files are created fresh, so the grid must report exactly two entries.
        assertTrue(kept.createNewFile() && chosen.createNewFile());
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());

        // The chosen file's index is looked up because the order of imagePaths is not fixed by the
        // test.
        int position = activity.imagePaths.indexOf(chosen.getAbsolutePath());
        grid.performItemClick(null, position, position);
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.share_btn).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + chosen.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

        options.findViewById(R.id.delete_btn).performClick();
        // Delete only asks first; the file is still there until the positive button is pressed and
        // the looper idles.
        assertTrue(chosen.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chosen.exists());
        assertTrue(kept.exists());
        assertEquals(Collections.singletonList(kept.getAbsolutePath()), activity.imagePaths);
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(options.isShowing());
    }
}
