/*
 * Builds a devotional scene on a fixed 480x800 portrait camera: a background and a ten-tile
 * figure, plus a HUD of tap buttons. The buttons mute the looping music, cycle the figure's tile,
 * ring a bell with a swinging animation, drop rotating flowers, wave a sprite along a closed loop
 * and lay a light layer over the scene. The BaseGameActivity lifecycle drives the order:
 * onLoadEngine creates the camera and preferences, onLoadResources loads atlases and music,
 * onLoadScene builds the scene and starts the flower timer, and onLoadComplete builds the HUD and
 * three particle systems. Touch handlers and timers share the fields flowerCount, flowersBusy,
 * isDiyaLit, isDark and imageIndex. AudioPrefs keeps "music" (0 means sound on) and "image" across
 * runs, and each access is wrapped in open() and commitEdits().
 */
package com.norvirel.marathi_balwadi;

import android.media.MediaPlayer;

import app.tools.AudioPrefs;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class DevgharActivity extends BaseGameActivity {

	/**
	 * Current tile of ganapatiSprite, kept in 0..9 to match the 5x2 tile grid; it is read from the
	 * "image" preference and advanced by the image button.
	 */
	private int imageIndex;

	// Textures for sprites
	private TiledTextureRegion speakerTiles;
	private TextureRegion playRegion;
	private TextureRegion bellButtonRegion;
	private TiledTextureRegion ganapatiTiles, mouseTiles, bellTiles;
	private TextureRegion flowersRegion;
	private TiledTextureRegion bulbTiles;
	private TextureRegion flowerRegion;
	private TextureRegion lampRegion;
	private TextureRegion kalashRegion;
	private TextureRegion agarbattiRegion;
	private TextureRegion particleFireRegion;
	private TextureRegion aartiRegion;
	
	// To check the flowrs Timer for End
	private TimerHandler timer = null;
	/**
	 * -1 means no fall has started, and the timer spawns only while 0 <= flowerCount < 15. The
	 * flower button sets it to 0 and spawnFlower raises it by one per flower, so it stays at 15
	 * until the next accepted tap.
	 */
	private int flowerCount = -1;
	// To check if dark mode is On or Off
	private boolean isDark = false;
	// To check if diya is lit
	private boolean isDiyaLit = false;
	// To check if Flowers fall is in progress
	private boolean flowersBusy = false;

	// Background and it's Textures
	private Sprite backgroundSprite, lightSprite;
	private TextureRegion backgroundRegion, lightLayerRegion;

	// different textures and Sprites
	private AnimatedSprite ganapatiSprite, darkToggleSprite, muteSprite,
			mouseSprite, bellSprite;
	private Sprite flowerSprite, lampSprite, kalashSprite, agarbattiSprite,
			bellButtonSprite, imageButtonSprite;

	// atlas list
	private BitmapTextureAtlas ganapatiAtlas, spritesAtlas, reserveAtlasOne,
			mouseAtlas, reserveAtlasTwo, backgroundAtlas, lightLayerAtlas,
			bellAtlas;

	// Various camera and HUD and scenes needed for application
	private Camera camera;
	private Scene scene;
	private HUD hud;
	/**
	 * Flowers of the current fall, kept so the next accepted tap can detach them from the scene
	 * before a new fall starts.
	 */
	private ArrayList<Sprite> flowerSprites = new ArrayList<Sprite>();

	// Settings prefs to save state of Application
	private AudioPrefs settings;

	// Mantra Music clips
	private ArrayList<String> musicFiles = new ArrayList<String>();

	// Music for Ganapati and Ganapati Bell
	private Music ganeshMusic, bellMusic;

	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onLoadEngine()
	 */
	@Override
	public Engine onLoadEngine() {

		System.out.println("in onLoadEngine..");
		// World size is 480x800 units and FillResolutionPolicy stretches it to the screen, so
		// every hard-coded position below is in these units.
		camera = new Camera(0, 0, 480.0f, 800.0f);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera)
				.setNeedsSound(true).setNeedsMusic(true);
		// Touch handlers run on the update thread, so they can attach and detach entities between
		// engine updates.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		musicFiles.add("ganesh_mantra.mp3");
		musicFiles.add("ganpati_stotram.mp3");
		musicFiles.add("ganapati_atharvshrish.mp3");
		musicFiles.add("ganapati_aarati.mp3");
		musicFiles.add("ganapati_aarati_marathi.mp3");
		musicFiles.add("shendur_laal.mp3");

		// Initialising the settings object
		settings = new AudioPrefs(this);

		return new Engine(engineOptions);

	}

	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onLoadResources()
	 */
	@Override
	public void onLoadResources() {
		System.out.println("in onLoadResources..");
		try{
			// Prefix for every asset name below, so "background.png" is read from
			// gfx/background.png.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

			backgroundAtlas = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
			lightLayerAtlas = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
			bellAtlas = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);

			// Each region is copied into its atlas at a fixed x,y offset, so an image must fit
			// before the next offset in the same atlas; a larger image may require the offsets to
			// move.
			backgroundRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(backgroundAtlas, this,
							"background.png", 0, 0);

			lightLayerRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(lightLayerAtlas, this,
							"light_layer.png", 0, 0);

			ganapatiAtlas = new BitmapTextureAtlas(2048, 2048,
					TextureOptions.DEFAULT);
			spritesAtlas = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
			reserveAtlasOne = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
			mouseAtlas = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
			reserveAtlasTwo = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);

			// 5 columns by 2 rows gives 10 tiles, indexes 0..9, which is why the image button
			// wraps after 9.
			ganapatiTiles = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(ganapatiAtlas, this,
							"ganapati.png", 0, 0, 5, 2);

			flowersRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(spritesAtlas, this, "flowers.png",
							0, 0);

			bulbTiles = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(spritesAtlas, this, "bulb.png",
							0, 65, 1, 2);

			flowerRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(spritesAtlas, this, "flower.png",
							0, 335);

			bellButtonRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(spritesAtlas, this,
							"bell_btn.png", 0, 470);

			lampRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(spritesAtlas, this, "lamp.png", 0,
							605);

			agarbattiRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(spritesAtlas, this,
							"agarbatti.png", 150, 0);

			particleFireRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(spritesAtlas, this,
							"particle_fire.png", 0, 750);

			aartiRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(spritesAtlas, this, "aarti.png", 0,
							850);

			speakerTiles = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(spritesAtlas, this,
							"speakers.png", 300, 0, 1, 2);

			playRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(spritesAtlas, this, "play.png", 400,
							0);

			kalashRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(spritesAtlas, this, "kalash.png",
							500, 0);

			// 6 by 4 gives 24 frames for the mouse animation.
			mouseTiles = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mouseAtlas, this,
							"img_mouse.png", 0, 0, 6, 4);

			// 4 frames in one row for the swinging bell.
			bellTiles = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(bellAtlas, this, "bell.png", 0, 0,
							4, 1);

		}catch(Exception ex){
			// A failure is only printed, so regions after the failing one stay null while loading
			// continues with the music.
			System.out.println("onLoadResources"+ex.getMessage());
		}

		SoundFactory.setAssetBasePath("");

		// Music is also read from gfx/, so "ganesh.mp3" resolves to gfx/ganesh.mp3.
		MusicFactory.setAssetBasePath("gfx/");

		try {
			this.ganeshMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "ganesh.mp3");
			this.bellMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this,
					"bell.mp3");
			// Only the background music loops; bellMusic plays once per tap, which is what lets
			// its completion listener fire.
			this.ganeshMusic.setLooping(true);
			
			System.out.println("TRY BLOCK");
		} catch (final Exception e) {

			// On failure the music fields may stay null, which is why the play, pause and mute
			// paths check ganeshMusic for null.
			e.printStackTrace();
			System.out.println("CATCH BLOCK "+e);
		}
		
		// Atlases must be handed to the texture manager before their regions can draw; all eight
		// go in one call, including the two reserve atlases that hold no regions here.
		this.getEngine().getTextureManager()
				.loadTextures(this.ganapatiAtlas, this.spritesAtlas,
						this.reserveAtlasOne, this.mouseAtlas,
						this.reserveAtlasTwo, this.backgroundAtlas,
						this.lightLayerAtlas, this.bellAtlas);

	}

	/**
	 * Start the timer to draw flowers from top
	 * until 15 flowers are drawn to screen
	 * 
	 */
	private void startFlowerTimer() {
		// Fires every 0.5 s for as long as it is registered. Example: a tap sets flowerCount to 0,
		// fifteen ticks spawn flowers 1 to 15 over about 7.5 s, and on the tick that reaches 15
		// the second check also clears flowersBusy.
		this.timer = new TimerHandler(0.5f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				if (flowerCount < 15 && flowerCount >= 0) {
					spawnFlower();
				}
				if (flowerCount == 15) {

					flowersBusy = false;
				}
			}
		});

		// Registered on the engine rather than the scene, so it ticks no matter which entities are
		// attached.
		this.getEngine().registerUpdateHandler(timer);

	}

	/**
	 * Spawn a flower in random location of width of flowers on screen
	 * 
	 */
	private void spawnFlower() {
		// The x range is inclusive on both ends. Example with a 60-wide region: minX = 110, maxX =
		// 480 - 60 - 100 = 320, so x is drawn from 110..320. Random.nextInt throws
		// IllegalArgumentException if the region is wider than 165, because maxX would then fall
		// below minX.
		int minX = flowersRegion.getWidth() + 50;
		int maxX = (int) camera.getWidth() - flowersRegion.getWidth()
				- 100;
		Random random = new Random();
		int x = random.nextInt(maxX - minX + 1) + minX;
		final Random flowerRotate = new Random();
		// The flower goes on the scene, not the HUD, so it draws under the controls and the flower
		// button can detach it.
		final Sprite spawnedFlower = new Sprite(x, 0, flowersRegion);
		scene.attachChild(spawnedFlower);
		flowerSprites.add(spawnedFlower);
		flowerCount++;
		// Falls over 4 s from y 40 to camera height minus sprite height minus 255. For a 50-high
		// sprite that ends at 800 - 50 - 255 = 495, and the flower stays there until the next fall
		// removes it.
		spawnedFlower
				.registerEntityModifier(new MoveYModifier(
						4.0f, 40, (camera
								.getHeight() - spawnedFlower.getHeight())
								- 255.0f) {
					@Override
					public void onModifierFinished(IEntity pEntity) {

						super.onModifierFinished(pEntity);
					}
				});
		// One full turn over the same 4 s as the fall.
		spawnedFlower.registerEntityModifier(new RotationModifier(
				4.0f, 0.0f,
				360.0f));

	}

	/**
	 * Animate the image with Path to resemble diya 
	 * being waved before Ganapati
	 */
	private void animateDiya() {

		// The circle has radius 120 and centre (240, 500). Its centre x is radius * 2, which is
		// the middle of the 480-wide camera.
		final double centerY = 500.0f;
		float radius = 120.0f;

		final ArrayList<Float> middleList = new ArrayList<Float>();
		final ArrayList<Float> topList = new ArrayList<Float>();
		final ArrayList<Float> bottomList = new ArrayList<Float>();

		// step = 240 / 20 = 12, so x runs 120, 132, ... 360, giving 21 points with indexes 0..20;
		// the path below uses indexes 0..19.
		int step = (int) (radius * 2) / 20;

		// walk across a circle, collecting the points of its upper and lower halves
		for (int x = (int) radius; x <= radius * 3; x += step) {

			// offsetX runs from -120 to +120, and halfChord is the circle's half height at that x.
			// Example: x = 132 gives offsetX = -108 and halfChord = sqrt(14400 - 11664) ≈ 52.3, so
			// the top point is 500 - 52.3 - 80 ≈ 367.7.
			float offsetX = x - radius * 2;
			double halfChord = Math.sqrt(radius * radius - offsetX * offsetX);

			// Shifts each x left by a quarter of the sprite width plus 15, and both y lists are
			// lifted by 80, moving the whole loop relative to the circle.
			middleList.add(x
					- (aartiRegion.getWidth() / 4)
					- 15.0f);
			topList.add((float) (centerY - halfChord) - 80.0f);

			bottomList.add((float) (centerY + halfChord) - 80.0f);
		}

		// A new sprite is made for each loop, starting at the first top point and attached to the
		// HUD.
		final Sprite aartiSprite = new Sprite(middleList.get(0),
				topList.get(0), aartiRegion);
		hud.attachChild(aartiSprite);

		// Forty waypoints, matching the capacity passed to Path: left to right along the top
		// (0..19), down to the bottom at 19, then right to left along the bottom back to 0, which
		// closes the loop.
		final PathModifier.Path path = new PathModifier.Path(40).to(middleList.get(0),
				topList.get(0)).to(middleList.get(1), topList.get(1))
				.to(middleList.get(2), topList.get(2))
				.to(middleList.get(3), topList.get(3))
				.to(middleList.get(4), topList.get(4))
				.to(middleList.get(5), topList.get(5))
				.to(middleList.get(6), topList.get(6))
				.to(middleList.get(7), topList.get(7))
				.to(middleList.get(8), topList.get(8))
				.to(middleList.get(9), topList.get(9))
				.to(middleList.get(10), topList.get(10))
				.to(middleList.get(11), topList.get(11))
				.to(middleList.get(12), topList.get(12))
				.to(middleList.get(13), topList.get(13))
				.to(middleList.get(14), topList.get(14))
				.to(middleList.get(15), topList.get(15))
				.to(middleList.get(16), topList.get(16))
				.to(middleList.get(17), topList.get(17))
				.to(middleList.get(18), topList.get(18))
				.to(middleList.get(19), topList.get(19))
				.to(middleList.get(19), bottomList.get(19))
				.to(middleList.get(18), bottomList.get(18))
				.to(middleList.get(17), bottomList.get(17))
				.to(middleList.get(16), bottomList.get(16))
				.to(middleList.get(15), bottomList.get(15))
				.to(middleList.get(14), bottomList.get(14))
				.to(middleList.get(13), bottomList.get(13))
				.to(middleList.get(12), bottomList.get(12))
				.to(middleList.get(11), bottomList.get(11))
				.to(middleList.get(10), bottomList.get(10))
				.to(middleList.get(9), bottomList.get(9))
				.to(middleList.get(8), bottomList.get(8))
				.to(middleList.get(7), bottomList.get(7))
				.to(middleList.get(6), bottomList.get(6))
				.to(middleList.get(5), bottomList.get(5))
				.to(middleList.get(4), bottomList.get(4))
				.to(middleList.get(3), bottomList.get(3))
				.to(middleList.get(2), bottomList.get(2))
				.to(middleList.get(1), bottomList.get(1))
				.to(middleList.get(0), bottomList.get(0));

		// Each loop takes 3 s and eases in and out with a sine curve.
		aartiSprite.registerEntityModifier(new PathModifier(
				3.0f, path, null,
				new PathModifier.IPathModifierListener() {

					public void onPathStarted(
							final PathModifier pPathModifier,
							final IEntity pEntity) {
						Debug.d("onPathStarted");

					}

					public void onPathWaypointStarted(
							final PathModifier pPathModifier,
							final IEntity pEntity,
							final int pWaypointIndex) {
						Debug.d("onPathWaypointStarted:  " + pWaypointIndex);
					}

					public void onPathWaypointFinished(
							final PathModifier pPathModifier,
							final IEntity pEntity,
							final int pWaypointIndex) {

						Debug.d("onPathWaypointFinished: " + pWaypointIndex);
					}

					public void onPathFinished(
							final PathModifier pPathModifier,
							final IEntity pEntity) {
						// Hides the finished loop's sprite before the next loop makes a new one.
						// The loop runs twice: after the first finish pathRunCount is 1 and
						// another loop starts; after the second it is 2, so it resets to 0 and
						// clears isDiyaLit to let the lamp button start again.
						aartiSprite.setVisible(false);
						pathRunCount++;
						if (pathRunCount < 2) {
							animateDiya();
						} else {
							pathRunCount = 0;
							isDiyaLit = false;
						}
					}

				}, EaseSineInOut.getInstance()));

	}

	/**
	 * Counts finished loops across the recursive animateDiya calls; only onPathFinished changes
	 * it.
	 */
	private int pathRunCount = 0;

	
	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onLoadScene()
	 */
	@Override
	public Scene onLoadScene() {
		System.out.println("in onLoadScene..");
		try{
		// Logs the frame rate while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.scene = new Scene();
		this.hud = new HUD();

		// Stretched to the full 480x800 camera whatever the texture's own size.
		backgroundSprite = new Sprite(0, 0, 480.0f,
				800.0f, backgroundRegion);

		this.scene.attachChild(backgroundSprite);

		ganapatiSprite = new AnimatedSprite(
				55.0f,
				95.0f, ganapatiTiles);

		settings.open();
		imageIndex = settings.getInt("image");
		System.out.println("in onLoadScene i ="+settings.getInt("image"));
		settings.commitEdits();

		// The stored index must lie in 0..9 to name a tile; the image button keeps it in that
		// range.
		ganapatiSprite.setCurrentTileIndex(imageIndex);

		this.scene.attachChild(ganapatiSprite);
		
		// The timer starts now but spawns nothing, because flowerCount starts at -1 until the
		// flower button sets it to 0.
		startFlowerTimer();

		settings.open();
		final int isMuted = settings.getInt("music");
		// 0 means sound on; the isPlaying check avoids restarting music that is already playing.
		if (isMuted == 0) {
			if (this.ganeshMusic != null && !this.ganeshMusic.isPlaying()) {
				this.ganeshMusic.play();
			}
		}
		settings.commitEdits();

		}catch(Exception ex){
			// Errors are only printed, and the HUD is still set and the scene returned, possibly
			// partly built.
			System.out.println("OnLoadScene"+ex.getMessage());
		}
		// HUD children draw above the scene and stay fixed to the camera.
		this.camera.setHUD(this.hud);
		return this.scene;

	}

	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("in onresume..");
		settings.open();
		System.out
				.println("in onresume music = " + settings.getInt("music"));
		settings.open();
		int mutedState = settings.getInt("music");
		// Restarts the music after a pause when the preference says sound is on; the isPlaying
		// check stops a second start when onLoadScene has already played it.
		if (mutedState == 0) {
			if (this.ganeshMusic != null && !this.ganeshMusic.isPlaying()) {
				this.ganeshMusic.play();
			}
		}
		settings.commitEdits();
	}

	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onResumeGame()
	 */
	@Override
	public void onResumeGame() {
		System.out.println("in onResumeGame..");
	}

	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("in onPause..");
		// Pauses only when playing and unmuted, without changing the preference, so onResume
		// resumes it afterwards.
		if (this.ganeshMusic != null && this.ganeshMusic.isPlaying()) {
			settings.open();
			if (settings.getInt("music") == 0) {
				this.ganeshMusic.pause();
			}
			settings.commitEdits();

		}
	}

	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onPauseGame()
	 */
	@Override
	public void onPauseGame() {
		System.out.println("in onPauseGame..");
	}

	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onUnloadResources()
	 */
	@Override
	public void onUnloadResources() {
		System.out.println("in onUnloadResources..");
		super.onUnloadResources();
	}

	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onLoadComplete()
	 */
	@Override
	public void onLoadComplete() {

		System.out.println("in onLoadComplete..");
		try {

			// Tile 0 shows sound on and tile 1 shows muted. A tap flips the player and stores the
			// new "music" value; if the player state does not match the preference, the early
			// returns leave everything unchanged.
			muteSprite = new AnimatedSprite(0,
					215.0f, speakerTiles) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {

						System.out.println("mute");

						settings.open();
						int isMuted = settings.getInt("music");
						settings.commitEdits();

						if (DevgharActivity.this.ganeshMusic != null) {
							if (isMuted == 0) {

								if (DevgharActivity.this.ganeshMusic
										.isPlaying()) {

									DevgharActivity.this.ganeshMusic
											.pause();

									muteSprite.setCurrentTileIndex(1);
									settings.open();
									settings.putInt("music", 1);

								}else{
									return true;
								}
							} else {
								if (!DevgharActivity.this.ganeshMusic
										.isPlaying()) {

									DevgharActivity.this.ganeshMusic
											.resume();

									muteSprite.setCurrentTileIndex(0);
									settings.open();
									settings.putInt("music", 0);

								}else{
									return true;
								}

							}
							settings.commitEdits();
						}
					}
					return true;

				}
			};

			// Every button is forced to 65 wide by 80 high, so positions below computed from
			// getWidth use 65.
			muteSprite.setHeight(80.0f);
			muteSprite.setWidth(65.0f);

			// Right edge: x = 480 - 65 = 415, on the same row (y 215) as the mute button.
			imageButtonSprite = new Sprite(
					camera.getWidth() - muteSprite.getWidth(),
					muteSprite.getY(), playRegion) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						// Wraps to the first tile: 9 becomes 10, then 0.
						imageIndex++;
						if (imageIndex > 9) {
							imageIndex = 0;
						}
						settings.open();
						settings.putInt("image", imageIndex);
						System.out.println("in onLoadComplete i ="+settings.getInt("image"));
						settings.commitEdits();
						ganapatiSprite.setCurrentTileIndex(imageIndex);

						System.out.println("isDark" + isDark);
						
					}
					return true;

				}
			};

			imageButtonSprite.setHeight(80.0f);
			imageButtonSprite.setWidth(65.0f);

			// Left edge at y = 800 / 2 - 90 = 310.
			bellButtonSprite = new Sprite(0, (camera.getHeight() / 2)
					- 90.0f, bellButtonRegion) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {

						System.out.println("Bell");
						// The completion listener is set again on every tap. It removes the
						// swinging bell from the HUD when the sound ends, on the update thread
						// that walks the HUD.
						bellMusic.play();
						bellMusic
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer pMediaPlayer) {
										runOnUpdateThread(new Runnable() {
											@Override
											public void run() {
												hud.detachChild(bellSprite);
											}
										});
									}
								});
						// Attached only if not already on the HUD, so repeated taps during a ring
						// restart the sound without adding the bell twice; 70 ms per frame.
						if (!bellSprite.hasParent()) {
							hud.attachChild(bellSprite);
							bellSprite.animate(70L);
						}
					}
					return true;

				}
			};

			bellButtonSprite.setHeight(80.0f);
			bellButtonSprite.setWidth(65.0f);

			// Placed 15 units below the bell button: 310 + 80 + 15 = 405.
			flowerSprite = new Sprite(0, bellButtonSprite.getY()
					+ bellButtonSprite.getHeight()
					+ 15.0f, flowerRegion) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						// Taps during a fall are ignored. Otherwise the old flowers are detached,
						// the list is replaced and flowerCount is set to 0 so the timer starts a
						// new fall.
						if (!flowersBusy) {
							flowersBusy = true;
							if (flowerSprites != null) {
								for (int j = 0; j < flowerSprites.size(); j++) {
									scene.detachChild(flowerSprites.get(j));
								}
							}
							flowerSprites = new ArrayList<Sprite>();
							flowerCount = 0;
						}
					}
					return true;

				}
			};

			flowerSprite.setHeight(80.0f);
			flowerSprite.setWidth(65.0f);

			// Right edge (x 415) on the bell button's row (y 310).
			lampSprite = new Sprite(camera.getWidth()
					- flowerSprite.getWidth(), bellButtonSprite.getY(),
					lampRegion) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {

						System.out.println("diya");
						// Blocks a second waving until both loops have finished and onPathFinished
						// clears the flag.
						if (!isDiyaLit) {
							animateDiya();
							isDiyaLit = true;
						}
					}
					return true;

				}
			};
			lampSprite.setHeight(80.0f);
			lampSprite.setWidth(65.0f);

			// Right edge (x 415) on the flower button's row (y 405).
			darkToggleSprite = new AnimatedSprite(camera.getWidth()
					- flowerSprite.getWidth(), flowerSprite.getY(),
					bulbTiles) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						if (isDark) {
							isDark = false;
						} else if (!isDark) {
							isDark = true;
						}

						// Dark on shows tile 0 and attaches a new full-screen light layer to the
						// scene, above the figure and flowers; dark off shows tile 1 and detaches
						// that layer.
						if (isDark) {
							darkToggleSprite.setCurrentTileIndex(0);
							lightSprite = new Sprite(0, 0,
									480.0f,
									800.0f,
									lightLayerRegion);

							scene.attachChild(lightSprite);
						} else if (!isDark) {
							darkToggleSprite.setCurrentTileIndex(1);
							scene.detachChild(lightSprite);
						}
						System.out.println("isDark" + isDark);
					}
					return true;

				}
			};

			darkToggleSprite.setHeight(80.0f);
			darkToggleSprite.setWidth(65.0f);

			settings.open();
			// Sets the mute icon from the stored preference so it matches the music state chosen
			// in onLoadScene.
			int isMuted = settings.getInt("music");
			settings.commitEdits();

			if (isMuted == 0) {
				muteSprite.setCurrentTileIndex(0);
			} else {
				muteSprite.setCurrentTileIndex(1);
			}

			// The mouse animates at 100 ms per frame on the HUD. The bell is created here but goes
			// on the HUD only when the bell button is tapped.
			mouseSprite = new AnimatedSprite(
					320.0f,
					500.0f,
					mouseTiles);

			bellSprite = new AnimatedSprite(
					320.0f,
					360.0f,
					bellTiles);
			hud.attachChild(mouseSprite);
			mouseSprite.animate(100L);

			// Placed at (95, 800 - 320 = 480) and drawn at three quarters size.
			agarbattiSprite = new Sprite(
					95.0f,
					camera.getHeight()
							- 320.0f,
					agarbattiRegion);

			agarbattiSprite.setScale(0.75f,
					0.75f);

			// Centred horizontally, with its bottom edge at 800 - 180 = 620.
			kalashSprite = new Sprite(
					(camera.getWidth() / 2) - (kalashRegion.getWidth() / 2),
					camera.getHeight() - kalashRegion.getHeight()
							- 180.0f,
					kalashRegion);

			// Three emitters sit on the agarbatti's top edge at x, x + width/3 and x + width/1.5,
			// using the sprite's unscaled width. Each system emits 2 to 3 particles per second,
			// capped at 20 alive.
			PointParticleEmitter emitter = new PointParticleEmitter(
					agarbattiSprite.getX(), agarbattiSprite.getY());

			ParticleSystem particleSystem = new ParticleSystem(emitter,
					2.0f, 3.0f,
					20, particleFireRegion);

			// Additive blending, so overlapping particles brighten instead of covering each other.
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE);

			// Initial speed is 55..65 to the right and 0..10 upward; the acceleration of (-5, -11)
			// then slows the rightward drift and keeps lifting the particle.
			particleSystem.addParticleInitializer(new VelocityInitializer(
					55.0f,
					65.0f,
					0.0f,
					-10.0f));
			particleSystem
					.addParticleInitializer(new AccelerationInitializer(
							-5.0f,
							-11.0f));
			particleSystem.addParticleInitializer(new RotationInitializer(
							0.0f,
							360.0f));
			particleSystem.addParticleInitializer(new ColorInitializer(
					1.0f,
					1.0f,
					1.0f));
			// Grows from 0.5 to 1.5 over the first 5 s. Alpha falls from 1 to 0 between 2.5 and
			// 6.5 s, so each particle is fully faded when it expires at 6.5 s. The colour modifier
			// goes from white to white.
			particleSystem.addParticleModifier(new ScaleModifier(
							0.5f,
							1.5f,
							0.0f,
							5.0f));
			particleSystem.addParticleModifier(new ExpireModifier(
							6.5f));
			particleSystem.addParticleModifier(new ColorModifier(
					1.0f,
					1.0f,
					1.0f,
					1.0f,
					1.0f,
					1.0f,
					2.5f,
					5.5f));
			particleSystem.addParticleModifier(new AlphaModifier(
							1.0f,
							0.0f,
							2.5f,
							6.5f));

			hud.attachChild(particleSystem);

			// Second emitter, a third of the way across the top edge; its settings match the first
			// system.
			emitter = new PointParticleEmitter(
					agarbattiSprite.getX()
							+ (agarbattiSprite.getWidth() / 3.0f),
					agarbattiSprite.getY());

			particleSystem = new ParticleSystem(emitter,
					2.0f, 3.0f,
					20, particleFireRegion);

			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE);

			particleSystem.addParticleInitializer(new VelocityInitializer(
							55.0f,
							65.0f,
							0.0f,
							-10.0f));

			particleSystem
					.addParticleInitializer(new AccelerationInitializer(
							-5.0f,
							-11.0f));

			particleSystem.addParticleInitializer(new RotationInitializer(
							0.0f,
							360.0f));

			particleSystem.addParticleInitializer(new ColorInitializer(
							1.0f,
							1.0f,
							1.0f));

			particleSystem.addParticleModifier(new ScaleModifier(
							0.5f,
							1.5f,
							0.0f,
							5.0f));

			particleSystem.addParticleModifier(new ExpireModifier(
							6.5f));

			particleSystem.addParticleModifier(new ColorModifier(
					1.0f,
					1.0f,
					1.0f,
					1.0f,
					1.0f,
					1.0f,
					2.5f,
					5.5f));

			particleSystem.addParticleModifier(new AlphaModifier(
							1.0f,
							0.0f,
							2.5f,
							6.5f));

			hud.attachChild(particleSystem);

			// Third emitter, two thirds of the way across; its settings match the first two.
			double emitterX = agarbattiSprite.getX() + (agarbattiSprite.getWidth() / 1.5);

			emitter = new PointParticleEmitter(
					(float) emitterX,
					agarbattiSprite.getY());

			particleSystem = new ParticleSystem(emitter,
					2.0f, 3.0f,
					20, particleFireRegion);

			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE);

			particleSystem.addParticleInitializer(new VelocityInitializer(
							55.0f,
							65.0f,
							0.0f,
							-10.0f));

			particleSystem
					.addParticleInitializer(new AccelerationInitializer(
							-5.0f,
							-11.0f));

			particleSystem.addParticleInitializer(new RotationInitializer(
							0.0f,
							360.0f));

			particleSystem.addParticleInitializer(new ColorInitializer(
							1.0f,
							1.0f,
							1.0f));

			particleSystem.addParticleModifier(new ScaleModifier(
							0.5f,
							1.5f,
							0.0f,
							5.0f));

			particleSystem.addParticleModifier(new ExpireModifier(
							6.5f));

			particleSystem.addParticleModifier(new ColorModifier(
					1.0f,
					1.0f,
					1.0f,
					1.0f,
					1.0f,
					1.0f,
					2.5f,
					5.5f));
					

			particleSystem.addParticleModifier(new AlphaModifier(
							1.0f,
							0.0f,
							2.5f,
							6.5f));

			hud.attachChild(particleSystem);

			// isDark starts false, so the bulb normally starts on tile 1, the light state.
			if (isDark) {
				darkToggleSprite.setCurrentTileIndex(0);
			} else {
				darkToggleSprite.setCurrentTileIndex(1);
			}

			// Only sprites registered as touch areas get onAreaTouched calls; the mouse, kalash
			// and agarbatti are attached without registering, so taps on them do nothing.
			this.hud.registerTouchArea(flowerSprite);
			this.hud.registerTouchArea(lampSprite);
			this.hud.registerTouchArea(bellButtonSprite);
			this.hud.registerTouchArea(darkToggleSprite);
			this.hud.registerTouchArea(muteSprite);
			this.hud.registerTouchArea(imageButtonSprite);

			// Attached after the particle systems, so the controls draw above the smoke.
			this.hud.attachChild(muteSprite);
			this.hud.attachChild(flowerSprite);
			this.hud.attachChild(lampSprite);
			this.hud.attachChild(bellButtonSprite);
			this.hud.attachChild(darkToggleSprite);
			this.hud.attachChild(agarbattiSprite);
			this.hud.attachChild(imageButtonSprite);
			this.hud.attachChild(kalashSprite);
			
		} catch (Exception ex) {
			// Any failure is only printed, and controls not yet attached stay off the HUD.
			System.out.println("In Load Completed" + ex.getMessage());

		}
	}

}
