package com.norvirel.marathi_balwadi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpColouringRenderTest {
    void save(Activity a, String name) throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        View w = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
        w.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void render() throws Exception {
        FloodFillActivity f = Robolectric.buildActivity(FloodFillActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), FloodFillActivity.class).putExtra("imgPosition", 0)).setup().get();
        f.drawingView.dispatchTouchEvent(android.view.MotionEvent.obtain(0,0,0, f.drawingView.getWidth()*0.3f, f.drawingView.getHeight()*0.3f,0));
        save(f, "ff");
        save(Robolectric.buildActivity(PaintingImageGalleryActivity.class).setup().get(), "pig");
    }
}
