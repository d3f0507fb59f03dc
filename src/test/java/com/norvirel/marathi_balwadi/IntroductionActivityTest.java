/*
 * Drives IntroductionActivity for the animal page through arrows, swipes and taps, and checks the
 * caption, picture, speech and sound of each page. Each test writes the language to the
 * APP_CATEGORY preferences before building the activity. With 1 the activity speaks captions
 * through TextToSpeech, and with 0 it plays an asset clip through MediaPlayer. The shadow hooks
 * set before each test let a player's source be matched against the asset it came from. The last
 * test checks that back stores the page per language and that reopening starts there.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroductionActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every source reports a 60-second clip with no preparation delay, so a clip started by
        // the activity is still playing when the assertions run.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // All asset descriptors point into the same APK file, so the transform names a source by
        // its start offset alone. Two clips therefore compare equal only when their offsets match,
        // and assertPlays depends on that.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
    }

    // the pager's intro tile: id = page (4 = animal in both languages), category = its type
    private IntroductionActivity open(int language) {
        // The activity reads the language from this preference, so it must be written before the
        // activity is built.
        app.getSharedPreferences("APP_CATEGORY", 0).edit().putInt("category_id", language).commit();
        Intent intent = new Intent(app, IntroductionActivity.class).putExtra("id", 4).putExtra("category", "animal");
        // setup() runs create, start and resume, so the first page has already been shown and
        // spoken or played when this returns.
        return Robolectric.buildActivity(IntroductionActivity.class, intent).setup().get();
    }

    private static String caption(IntroductionActivity a) {
        return ((TextView) a.findViewById(R.id.img_text)).getText().toString();
    }

    private static ShadowTextToSpeech tts() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    // near the corner: inside file 02's square, outside file 01's circle
    private static int pictureColour(IntroductionActivity a) {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.back_img)).getDrawable()).getBitmap();
        return b.getPixel(8, 8);
    }

    private static void touch(View v, int action, float x) {
        // Every event has down time and event time 0 and y = 10, so only the action and the x
        // position differ between events, and a swipe is just a horizontal distance.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    private static void swipe(View v, float from, float to) {
        touch(v, MotionEvent.ACTION_DOWN, from);
        touch(v, MotionEvent.ACTION_UP, to);
    }

    private static void assertPlays(IntroductionActivity a, String asset) throws Exception {
        AssetFileDescriptor fd = a.getAssets().openFd(asset);
        // The expected source is built from the same descriptor the activity would open. Through
        // the offset transform it equals the player's source only if the player was given exactly
        // this asset.
        assertEquals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()),
                shadowOf(a.mediaPlayer).getDataSource());
        assertTrue(a.mediaPlayer.isPlaying());
    }

    @Test
    public void englishBookShowsAndSpeaksEachPictureCaptionWithArrowsAndTapReplays() {
        IntroductionActivity a = open(1);
        View left = a.findViewById(R.id.left_btn), right = a.findViewById(R.id.right_btn);
        assertEquals("Cat", caption(a));
        assertEquals(Color.TRANSPARENT, pictureColour(a));
        assertEquals("Cat", tts().getLastSpokenText());
        // On the first page there is nowhere to go back to, so the left arrow is hidden.
        assertEquals(View.INVISIBLE, left.getVisibility());

        right.performClick();
        assertEquals("Dog", caption(a));
        assertEquals(0xffe53935, pictureColour(a));
        assertEquals("Dog", tts().getLastSpokenText());
        assertEquals(View.VISIBLE, left.getVisibility());

        // The speech is cleared so the next assertion proves that the tap spoke again, rather than
        // reading what the arrow spoke earlier.
        tts().clearLastSpokenText();
        touch(a.findViewById(R.id.back_img), MotionEvent.ACTION_DOWN, 10);
        assertEquals("Dog", tts().getLastSpokenText());

        left.performClick();
        assertEquals("Cat", caption(a));
        // Cat is index 0, so five right clicks reach index 5, Horse. That is the last picture, so
        // the right arrow hides there.
        for (int k = 0; k < 5; k++) right.performClick();
        assertEquals("Horse", caption(a));
        assertEquals(View.INVISIBLE, right.getVisibility());
    }

    @Test
    public void engineReadyLateSpeaksTheCurrentPage() {
        IntroductionActivity a = open(1);
        a.findViewById(R.id.right_btn).performClick();
        tts().clearLastSpokenText();
        // This simulates the engine finishing its start-up after the user has already moved to the
        // second page. The activity must then speak the current caption, Dog, not the first one.
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Dog", tts().getLastSpokenText());
    }

    @Test
    public void marathiBookPlaysTheClipOfEachPageAndSwipes() throws Exception {
        IntroductionActivity a = open(0);
        assertEquals("मांजर", caption(a));
        assertPlays(a, "animal_sound/01_cat.mp3");

        swipe(a.findViewById(R.id.viewSwipe), 300, 100);
        assertEquals("कुत्रा", caption(a));
        assertPlays(a, "animal_sound/02_dog.mp3");

        swipe(a.findViewById(R.id.back_img), 300, 100);
        assertEquals("गाय", caption(a));
        swipe(a.findViewById(R.id.back_img), 100, 300);
        assertEquals("कुत्रा", caption(a));

        // The clip is paused first, so the later assertion shows that the tap restarted it rather
        // than playback left over from the swipe.
        a.mediaPlayer.pause();
        assertFalse(a.mediaPlayer.isPlaying());
        touch(a.findViewById(R.id.back_img), MotionEvent.ACTION_DOWN, 10);
        assertPlays(a, "animal_sound/02_dog.mp3");
    }

    @Test
    public void backStoresThePageAndTheBookReopensOnIt() {
        IntroductionActivity a = open(1);
        a.findViewById(R.id.right_btn).performClick();
        a.findViewById(R.id.right_btn).performClick();
        a.onBackPressed();
        // Two right clicks from index 0 leave index 2. It is stored under a key built from the
        // language and the category.
        assertEquals(2, app.getSharedPreferences("lastViewedPreference", 0).getInt("english_animal_Item", -1));

        a = open(1);
        assertEquals("Cow", caption(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.left_btn).getVisibility());
        // The Marathi key is separate from the English one, so reopening in language 0 still
        // starts on the first picture.
        assertEquals("Marathi keeps its own page", "मांजर", caption(open(0)));
    }
}
