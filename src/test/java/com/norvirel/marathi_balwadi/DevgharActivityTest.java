/*
 * Drives the shrine screen, built on an AndEngine scene, by sending touches at fixed camera points
 * and reading private sprite and music fields by reflection. Saved preferences pick the picture
 * and the mute state, and the scene's first two children are its base. Extra flowers or a dark
 * layer are counted beyond those two, and lamp sprites are counted on the HUD. Every media clip is
 * given a 20 s length so that sounds outlast each test's idling. A final test checks that a GL
 * render thread with no surface exits when asked.
 */
package com.norvirel.marathi_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import egl.support.GLThread;

import java.time.Duration;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DevgharActivityTest {

	// Button centres in camera units (480 x 800).
	private static final float[] MUTE = {30, 250}, NEXT = {450, 250}, BELL = {30, 350},
			FLOWER = {30, 445}, LAMP = {450, 350}, BULB = {450, 445};

	private ActivityController<DevgharActivity> controller;
	private DevgharActivity activity;

	// Every clip plays for 20 s, longer than any test idles before it: ShadowMediaPlayer doubles its
	// scheduled events on each loop of a looping track.
	private static final int CLIP_MS = 20000;

	@Before
	public void setUp() {
		// Every data source reports CLIP_MS as its duration, so a clip ends only when the test
		// idles that long.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
	}

	private SharedPreferences prefs() {
		// The activity's picture index and mute flag are read and seeded through this store, under
		// the keys image and music.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Audio_Recorder", 0);
	}

	private void open() {
		controller = Robolectric.buildActivity(DevgharActivity.class).setup();
		activity = controller.get();
	}

	private <T> T field(String name) {
		// Reads a private field of the activity by name; the cast to T is unchecked, so a wrong
		// type shows up as a ClassCastException in the caller.
		return ReflectionHelpers.getField(activity, name);
	}

	private void tap(float[] at) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Scales camera units to view pixels; for example, a 960-pixel-wide view gives a factor of
		// 2, so MUTE's x of 30 becomes 60, and an unlaid-out view of width 0 keeps the factor at
		// 1.
		float x = at[0] * (view.getWidth() > 0 ? view.getWidth() / 480f : 1);
		float y = at[1] * (view.getHeight() > 0 ? view.getHeight() / 800f : 1);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same time and place make a single tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private Scene scene() {
		return activity.getEngine().getScene();
	}

	private HUD hud() {
		return activity.getEngine().getCamera().getHUD();
	}

	private boolean trackPlaying() {
		return this.<Music>field("ganeshMusic").isPlaying();
	}

	private int muteTile() {
		return this.<AnimatedSprite>field("muteSprite").getCurrentTileIndex();
	}

	@Test
	public void opensOnStoredPictureWithTrackPlaying() {
		// commit writes synchronously, so the stored picture is in place before the activity reads
		// it.
		prefs().edit().putInt("image", 3).commit();
		open();

		assertEquals(3, this.<AnimatedSprite>field("ganapatiSprite").getCurrentTileIndex());
		// Two children are the scene's base, which the later tests subtract when counting flowers.
		assertEquals(2, scene().getChildCount());
		assertTrue(trackPlaying());
		assertEquals(0, muteTile());
		// Tile 1 of the toggle is the lit state, the one the bulb test turns to 0 when it lays the
		// dark layer.
		assertEquals("lit", 1, this.<AnimatedSprite>field("darkToggleSprite").getCurrentTileIndex());
	}

	@Test
	public void speakerMutesAndUnmutes() {
		open();
		tap(MUTE);
		assertFalse(trackPlaying());
		assertEquals(1, muteTile());
		// The music preference holds 1 after muting and 0 after unmuting; -1 would mean it was
		// never written.
		assertEquals(1, prefs().getInt("music", -1));

		tap(MUTE);
		assertTrue(trackPlaying());
		assertEquals(0, muteTile());
		assertEquals(0, prefs().getInt("music", -1));
	}

	@Test
	public void playShowsNextPictureAndWrapsAfterNine() {
		// Starting at 8, one tap shows 9 and the next wraps to 0, and each new index is stored.
		prefs().edit().putInt("image", 8).commit();
		open();
		AnimatedSprite ganapati = field("ganapatiSprite");

		tap(NEXT);
		assertEquals(9, ganapati.getCurrentTileIndex());
		assertEquals(9, prefs().getInt("image", -1));
		tap(NEXT);
		assertEquals(0, ganapati.getCurrentTileIndex());
		assertEquals(0, prefs().getInt("image", -1));
	}

	@Test
	public void bellSwingsUntilItsSoundEnds() {
		open();
		AnimatedSprite bell = field("bellSprite");
		Music bellMusic = field("bellMusic");

		tap(BELL);
		assertTrue(bellMusic.isPlaying());
		assertTrue(bell.hasParent());
		// After 100 ms the bell is on its swinging tile, and a second tap while it rings leaves it
		// in the scene.
		idle(100);
		assertEquals("swinging", 1, bell.getCurrentTileIndex());
		tap(BELL);
		assertTrue(bell.hasParent());

		// Once the 20 s clip ends, the sound stops and the bell is taken off the scene.
		idle(CLIP_MS);
		assertFalse(bellMusic.isPlaying());
		assertFalse(bell.hasParent());
	}

	@Test
	public void flowerShowerHoldsFifteenFallingFlowersAndIgnoresTaps() {
		open();
		tap(FLOWER);
		idle(2100);
		// The shower is part-way at 2100 ms: some flowers, but fewer than fifteen, are beyond the
		// two base children.
		int shown = scene().getChildCount() - 2;
		assertTrue(shown > 0 && shown < 15);
		tap(FLOWER);
		assertEquals("a tap during a shower is ignored", shown, scene().getChildCount() - 2);

		idle(12000);
		// By 14100 ms all fifteen flowers are out, giving 2 + 15 children, each resting at y 485,
		// with a full 360-degree turn and x between 110 and 320.
		assertEquals(17, scene().getChildCount());
		for (int i = 2; i < 17; i++) {
			Sprite flower = (Sprite) scene().getChild(i);
			assertEquals(545 - 60, flower.getY(), 0);
			assertEquals(360, flower.getRotation(), 0);
			assertTrue(flower.getX() >= 110 && flower.getX() <= 320);
		}

		tap(FLOWER);
		// Tapping after a finished shower first removes it, and 600 ms later one new flower has
		// appeared.
		assertEquals("the last shower is cleared", 2, scene().getChildCount());
		idle(600);
		assertEquals(3, scene().getChildCount());
	}

	@Test
	public void aartiCirclesTwiceAndIgnoresTaps() {
		open();
		int before = hud().getChildCount();
		tap(LAMP);
		// The lamp sprite is taken from the first HUD slot after the children that were there
		// before, and a second tap during the wave adds nothing.
		Sprite first = (Sprite) hud().getChild(before);
		tap(LAMP);
		assertEquals(before + 1, hud().getChildCount());

		idle(3100);
		assertFalse(first.isVisible());
		// After 3100 ms the first lamp is hidden at (85, 420), and a new one is visible in the
		// next slot; taps again add nothing until that one is hidden too.
		assertEquals(85, first.getX(), 0.01);
		assertEquals(420, first.getY(), 0.01);
		Sprite second = (Sprite) hud().getChild(before + 1);
		assertTrue(second.isVisible());
		tap(LAMP);
		assertEquals(before + 2, hud().getChildCount());

		idle(3100);
		assertFalse(second.isVisible());
		tap(LAMP);
		assertEquals("a new wave may start", before + 3, hud().getChildCount());
	}

	@Test
	public void bulbLaysDarkLayerAndTakesItAway() {
		open();
		AnimatedSprite bulb = field("darkToggleSprite");
		tap(BULB);
		// The bulb puts the lightSprite in as the third scene child at the full 480 width and
		// switches the bulb to tile 0; a second tap removes it and restores tile 1.
		assertEquals(3, scene().getChildCount());
		assertSame(field("lightSprite"), scene().getChild(2));
		assertEquals(480, ((Sprite) scene().getChild(2)).getWidth(), 0);
		assertEquals(0, bulb.getCurrentTileIndex());

		tap(BULB);
		assertEquals(2, scene().getChildCount());
		assertEquals(1, bulb.getCurrentTileIndex());
	}

	@Test
	public void leavingPausesTrackAndMuteSurvivesComingBack() {
		open();
		controller.pause();
		assertFalse(trackPlaying());
		controller.resume();
		assertTrue(trackPlaying());

		tap(MUTE);
		// A mute set before pausing holds through resume, and it is read back from preferences
		// after a full destroy and a fresh open.
		controller.pause().resume();
		assertFalse(trackPlaying());
		assertEquals(1, muteTile());

		controller.pause().stop().destroy();
		open();
		assertFalse(trackPlaying());
		assertEquals(1, muteTile());
	}

	@Test
	public void renderThreadEndsWhenAskedToExit() throws InterruptedException {
		// no surface has come yet, so neither the renderer nor EGL is reached
		GLThread thread = new GLThread(null, null, null, null, null);
		// As a daemon, the thread cannot keep the test JVM alive, and join with a 5 s limit keeps
		// a hung thread from blocking the test.
		thread.setDaemon(true);
		thread.start();
		thread.requestExitAndWait();
		thread.join(5000);
		assertFalse(thread.isAlive());
	}
}
