/*
 * Exercises the flood-fill painting screen, which opens picture position 2 and paints taps into
 * its current bitmap. The tap helper converts a bitmap pixel into view coordinates, and confirm
 * presses the positive button of the latest alert dialog. The tests cover fills bounded by the
 * outline, picking a colour, restarting, and saving a PNG that the gallery lists. They also cover
 * sharing a temporary PNG that is removed on resume, and keeping the last save when sharing wrote
 * nothing or a later write fails.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.norvirel.marathi_balwadi.Utility.FloodFillDrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FloodFillActivityTest {
    private ActivityController<FloodFillActivity> controller;
    private FloodFillActivity activity;

    /**
     * Storage permission is granted before the activity is built, so the save and share paths can
     * write at once.
     */
    private void start(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloodFillActivity.class)
                .putExtra("imgPosition", 2);
        controller = Robolectric.buildActivity(FloodFillActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Taps the drawing view over the bitmap pixel (x, y). */
    private void tap(int x, int y) {
        FloodFillDrawingView view = activity.drawingView;
        Bitmap bitmap = view.getCurrentBitmap();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (x + 0.5f) * view.getWidth() / bitmap.getWidth(),
                (y + 0.5f) * view.getHeight() / bitmap.getHeight(), 0));
    }

    /**
     * Idles after pressing so that work the confirmation posts has finished before the assertions.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapsFillTheTouchedRegionWithThePickedColourAndNewRestoresTheOutline() {
        start(false);
        Bitmap bitmap = activity.drawingView.getCurrentBitmap();
        Bitmap outline = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image3);
        assertEquals(outline.getWidth(), bitmap.getWidth());
        assertEquals(outline.getHeight(), bitmap.getHeight());
        // the outline's cross splits its circle into quarters around (cx, cy)
        int cx = bitmap.getWidth() / 2, cy = bitmap.getHeight() / 2;

        // The fill stays inside the tapped quarter: the black cross line and the neighbouring
        // quarter keep their colours, and so does the corner outside the circle.
        tap(cx - 8, cy - 8);
        assertEquals(Color.RED, bitmap.getPixel(cx - 8, cy - 8));
        assertEquals(Color.RED, bitmap.getPixel(cx - 3, cy - 3));
        assertEquals(Color.BLACK, bitmap.getPixel(cx, cy - 8));
        assertEquals(Color.WHITE, bitmap.getPixel(cx + 8, cy - 8));
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));

        LinearLayout colours = activity.findViewById(R.id.paint_colors);
        colours.getChildAt(3).performClick();
        tap(cx + 8, cy + 8);
        // Each colour swatch carries its colour string in its tag, so the expected fill is parsed
        // from there; the earlier red quarter keeps its colour.
        assertEquals(Color.parseColor(colours.getChildAt(3).getTag().toString()), bitmap.getPixel(cx + 8, cy + 8));
        assertEquals(Color.RED, bitmap.getPixel(cx - 8, cy - 8));

        activity.findViewById(R.id.new_btn).performClick();
        confirm();
        // Confirming New must bring back a bitmap identical to the freshly decoded outline.
        assertTrue(outline.sameAs(activity.drawingView.getCurrentBitmap()));
    }

    @Test
    public void saveWritesAPngThatTheGalleryLists() {
        start(true);
        tap(2, 2);
        activity.findViewById(R.id.save_btn).performClick();
        confirm();
        File saved = new File(activity.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MarathiKidsBalwadi/PaintingImages"),
                saved.getParentFile());
        // The saved file must decode to the same pixels as the canvas, and the toast confirms the
        // save.
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(activity.drawingView.getCurrentBitmap()));
        assertEquals("Drawing saved to Gallery!", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.gallery_btn).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // The gallery is built from the exact intent the button started, and it must list only the
        // saved path.
        ImageGalleryActivity galleryActivity =
                Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
        assertEquals(Collections.singletonList(saved.getAbsolutePath()), galleryActivity.imagePaths);
    }

    @Test
    public void shareHandsThePngToTheChooserAndRemovesItOnReturn() {
        start(true);
        activity.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI's path points to a real file while the chooser is up.
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.exists());

        controller.pause().resume();
        // Resuming after the share deletes that file, so the gallery then reports no images.
        assertFalse(shared.exists());
        activity.findViewById(R.id.gallery_btn).performClick();
        assertEquals("No Images To Display", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveAfterAShareThatWroteNothingIsKept() {
        start(false);
        activity.findViewById(R.id.share_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity.findViewById(R.id.save_btn).performClick();
        confirm();
        assertEquals("Drawing saved to Gallery!", ShadowToast.getTextOfLatestToast());
        // A save must not start any activity, and the saved file must still exist after pause and
        // resume.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        assertTrue(new File(activity.savedImagePath).exists());
    }

    @Test
    public void aWriteThatFailsIsNeitherReportedNorSharedAndTheLastSaveIsKept() throws Exception {
        start(true);
        activity.findViewById(R.id.save_btn).performClick();
        confirm();
        File kept = new File(activity.savedImagePath);
        File notADirectory = new File(Environment.getExternalStorageDirectory(), "notADirectory");
        assertTrue(notADirectory.createNewFile());
        // A plain file stands where the directory should be, so creating PaintingImages under it
        // fails.
        activity.picturesDir = new File(notADirectory, "PaintingImages");

        activity.findViewById(R.id.save_btn).performClick();
        confirm();
        // Only the first save's toast is counted, so the failed save reports nothing and the share
        // starts no chooser.
        assertEquals(1, ShadowToast.shownToastCount());
        activity.findViewById(R.id.share_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        assertTrue(kept.exists());
    }
}
