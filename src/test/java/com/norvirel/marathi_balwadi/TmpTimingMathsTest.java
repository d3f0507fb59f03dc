package com.norvirel.marathi_balwadi;

import static com.norvirel.marathi_balwadi.MathsTests.texts;
import static com.norvirel.marathi_balwadi.MathsTests.ticked;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpTimingMathsTest {
    @Test
    public void t() {
        MathsTests.recordSounds();
        DecimalQuizActivity a = Robolectric.buildActivity(DecimalQuizActivity.class).setup().get();
        MathsTests.idle(0);
        GridView number = a.findViewById(R.id.gridView1), options = a.findViewById(R.id.gridView2);
        String[] places = a.getResources().getStringArray(R.array.type_quiz);
        for (int r = 0; r < 4; r++) {
            long t0 = System.nanoTime();
            List<String> labels = texts(options, R.id.btn_type);
            int p = labels.indexOf(places[ticked(number).get(0)]);
            options.getChildAt(p).findViewById(R.id.btn_type).performClick();
            long t1 = System.nanoTime();
            for (int k = 0; k < 30; k++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); if (k % 5 == 4) System.out.println("  k" + k + " " + (System.nanoTime() - t1) / 1000000); }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("round " + r + " click " + (t1 - t0) / 1000000 + " idle " + (System.nanoTime() - t1) / 1000000);
        }
    }
}
