/*
 * Android game activity that starts the engine, shows a splash screen, loads the graphics and
 * audio in the background and then switches to the menu. onLoadEngine builds a fixed 480x800
 * portrait camera. onLoadResources loads only the splash texture, turns on the accelerometer and
 * prepares the scene manager and both scenes. onLoadScene then shows the splash and hands
 * loadElements to a background loader. The font, camera, texture regions, sounds and the activity
 * itself are published through static fields, so they are null until these lifecycle steps have
 * filled them. sceneName decides how the back button and resume behave.
 */
package com.melsavan.carracing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;

import com.melsavan.carracing.customs.MySprite;
import com.melsavan.carracing.customs.MyTextureRegionFactory;
import com.melsavan.carracing.scenes.GameScene;
import com.melsavan.carracing.scenes.MenuScene;
import com.melsavan.carracing.scenes.SceneManager;
import com.startapp.android.publish.StartAppAd;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;

public class Main extends LayoutGameActivity implements
		IAccelerometerListener {

	/**
	 * Created when the class loads and shared by every static helper here; the loader start and
	 * the ad calls are posted through it rather than run inline.
	 */
	public static Handler handler = new Handler();

	/**
	 * Filled only by loadElements, so it stays null until background loading has run.
	 */
	public static StrokeFont textFont;

	/**
	 * Kept static so other classes can use the same 480x800 camera the engine was built with.
	 */
	public static BoundCamera camera;

	/**
	 * Assigned in onLoadResources before the scenes are loaded; shareIt and loadElements read it
	 * from here.
	 */
	public static LayoutGameActivity context;

	/**
	 * Each region is created in loadElements from its own atlas, so all of them are null while the
	 * splash is still showing.
	 */
	public static TextureRegion playerRegion, enemy1Region, enemy2Region,
			enemy3Region, enemy4Region, enemy5Region, treeRegion, bgRegion,
			stripRegion, playerRegion1, bgRegion1, btnPlayRegion,
			btnHowToRegion, btnQuitRegion, btnSoundOnRegion,
			btnSoundOffRegion, btnOkRegion, btnPauseRegion,
			btnResumeRegion, btnRestartRegion, btnMenuRegion,
			btnShareRegion, howToRegion, bangRegion, titleMenuRegion,
			titleBestRegion, titleScoreRegion, titleShareRegion,
			titleBarRegion;

	/**
	 * Stays null if the asset fails to load, because the IOException is only logged.
	 */
	public static Sound sTap, sBlast;

	/**
	 * Both are set to loop; onPauseGame and onResumeGame control only sLoop.
	 */
	public static Music sLoop, sLoopHigh;

	/**
	 * The only texture loaded synchronously, so the splash can appear before everything else is
	 * ready.
	 */
	private TextureRegion splashRegion;

	/**
	 * Latest x-axis accelerometer reading, overwritten on every sensor event.
	 */
	public static float accX;

	public static SharedPreferences settings;
	public static SharedPreferences.Editor editor;

	/**
	 * Starts true, so until it is changed the in-game loop resumes after a pause.
	 */
	public static boolean soundOn = true;

	public static String sceneName;

	/**
	 * Passed with STARTAPP_APP_ID to StartAppAd.init in onLoadComplete.
	 */
	private static String STARTAPP_DEV_ID = "YOUR_STARTAPP_DEV_ID";
	private static String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";

	/**
	 * Created in onLoadResources; showStartappAd and onBackPressed use it, so neither may run
	 * earlier.
	 */
	private static StartAppAd startAppAd;

	@Override
	public Engine onLoadEngine() {
		camera = new BoundCamera(0, 0, GameConstants.CAMERA_WIDTH,
				GameConstants.CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), camera);
		// Music and sound must be enabled here, or the engine has no music or sound manager for
		// loadElements to use.
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		// Touch events are handled on the engine's update thread, the same thread that runs the
		// scene's update handlers.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		// Turns off the engine's use of the vertex buffer object extension, so it does not depend
		// on that extension.
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		return new Engine(engineOptions);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onLoadResources() {
		// Asset paths passed to the factories below are relative to these folders, so car.mp3
		// resolves to sounds/car.mp3 and splash.png to gfx/splash.png.
		MusicFactory.setAssetBasePath("sounds/");
		SoundFactory.setAssetBasePath("sounds/");
		MyTextureRegionFactory.setAssetBasePath("gfx/");

		// A 512x1024 atlas is used because atlas sizes here are powers of two and must hold the
		// whole splash image placed at (0, 0).
		BitmapTextureAtlas splashTexture = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		splashRegion = MyTextureRegionFactory.createFromAsset(splashTexture,
				this, "splash.png", 0, 0);

		// Only the splash goes to the GPU now; every other texture waits for loadElements.
		getEngine().getTextureManager().loadTextures(splashTexture);

		enableAccelerometerSensor(this);

		SceneManager.init(this);

		// Must be assigned before the two load calls below, which receive context and would
		// otherwise get null.
		context = this;

		MenuScene.load(context);
		GameScene.load(context);
		
		// Created here so the ad object exists before onLoadComplete initialises the SDK and
		// before any back press.
		startAppAd = new StartAppAd(this);
	}

	/**
	 * Runs as the workToDo of the callback built in onLoadScene, outside the splash's synchronous
	 * setup. It builds the font and one atlas per image, uploads them together, then loads the
	 * audio.
	 */
	private void loadElements() {
		// Nearest filtering keeps the glyph edges sharp, unlike the bilinear filtering the images
		// use.
		BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.NEAREST_PREMULTIPLYALPHA);
		// Size 36, antialiased, white fill with a 2-pixel orange stroke, RGB (255, 156, 68).
		textFont = FontFactory.createStrokeFromAsset(fontTexture, context,
				"fonts/csmb.ttf", 36, true, Color.WHITE, 2, Color.rgb(255, 156,
						68));
		// Handed to SceneManager so the scenes can build text with it.
		SceneManager.loadFont(textFont);

		// ====== Texture Atlas =====//

		BitmapTextureAtlas bgTexture = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Every atlas holds a single image at (0, 0), so each size must be at least its image's
		// size; replacing an image with a larger one means enlarging its atlas.
		BitmapTextureAtlas stripTexture = new BitmapTextureAtlas(16, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas playerTexture = new BitmapTextureAtlas(64, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas enemy1Texture = new BitmapTextureAtlas(64, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas enemy2Texture = new BitmapTextureAtlas(64, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas enemy3Texture = new BitmapTextureAtlas(64, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas enemy4Texture = new BitmapTextureAtlas(64, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas enemy5Texture = new BitmapTextureAtlas(128, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas treeTexture = new BitmapTextureAtlas(64, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnPlayTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnHowToTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnQuitTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnSoundOnTexture = new BitmapTextureAtlas(128, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnSoundOffTexture = new BitmapTextureAtlas(256,
				256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnOkTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnPauseTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnResumeTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnRestartTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnMenuTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnShareTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas howToTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas bangTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas titleMenuTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas titleBestTexture = new BitmapTextureAtlas(128, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas titleScoreTexture = new BitmapTextureAtlas(128, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas titleShareTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas titleBarTexture = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// ===== Texture Regions ====//

		bgRegion = MyTextureRegionFactory.createFromAsset(bgTexture,
				getApplicationContext(), "roadbg.jpg", 0, 0);
		stripRegion = MyTextureRegionFactory.createFromAsset(stripTexture,
				getApplicationContext(), "roadstrip.png", 0, 0);
		playerRegion = MyTextureRegionFactory.createFromAsset(playerTexture,
				getApplicationContext(), "maincar.png", 0, 0);
		enemy1Region = MyTextureRegionFactory.createFromAsset(enemy1Texture,
				getApplicationContext(), "car1.png", 0, 0);
		enemy2Region = MyTextureRegionFactory.createFromAsset(enemy2Texture,
				getApplicationContext(), "car2.png", 0, 0);
		enemy3Region = MyTextureRegionFactory.createFromAsset(enemy3Texture,
				getApplicationContext(), "car3.png", 0, 0);
		enemy4Region = MyTextureRegionFactory.createFromAsset(enemy4Texture,
				getApplicationContext(), "car4.png", 0, 0);
		enemy5Region = MyTextureRegionFactory.createFromAsset(enemy5Texture,
				getApplicationContext(), "car5.png", 0, 0);
		treeRegion = MyTextureRegionFactory.createFromAsset(treeTexture,
				getApplicationContext(), "lefttree.png", 0, 0);
		btnPlayRegion = MyTextureRegionFactory.createFromAsset(btnPlayTexture,
				getApplicationContext(), "btnplay.png", 0, 0);
		btnHowToRegion = MyTextureRegionFactory.createFromAsset(
				btnHowToTexture, getApplicationContext(), "btnhelp.png", 0, 0);
		btnQuitRegion = MyTextureRegionFactory.createFromAsset(btnQuitTexture,
				getApplicationContext(), "btnexit.png", 0, 0);
		btnSoundOnRegion = MyTextureRegionFactory.createFromAsset(
				btnSoundOnTexture, getApplicationContext(), "btnon.png", 0, 0);
		btnSoundOffRegion = MyTextureRegionFactory.createFromAsset(
				btnSoundOffTexture, getApplicationContext(), "btnoff.png", 0,
				0);
		btnOkRegion = MyTextureRegionFactory.createFromAsset(btnOkTexture,
				getApplicationContext(), "btnok.png", 0, 0);
		btnPauseRegion = MyTextureRegionFactory.createFromAsset(
				btnPauseTexture, getApplicationContext(), "btnpause.png", 0, 0);
		btnResumeRegion = MyTextureRegionFactory.createFromAsset(
				btnResumeTexture, getApplicationContext(), "btnresume.png", 0,
				0);
		btnRestartRegion = MyTextureRegionFactory.createFromAsset(
				btnRestartTexture, getApplicationContext(), "btnrestart.png",
				0, 0);
		btnMenuRegion = MyTextureRegionFactory.createFromAsset(btnMenuTexture,
				getApplicationContext(), "btnhome.png", 0, 0);
		btnShareRegion = MyTextureRegionFactory.createFromAsset(
				btnShareTexture, getApplicationContext(), "btnshare.png", 0, 0);
		howToRegion = MyTextureRegionFactory.createFromAsset(howToTexture,
				getApplicationContext(), "helpto.png", 0, 0);
		bangRegion = MyTextureRegionFactory.createFromAsset(bangTexture,
				getApplicationContext(), "bng.png", 0, 0);
		titleMenuRegion = MyTextureRegionFactory.createFromAsset(
				titleMenuTexture, getApplicationContext(), "headermenu.png", 0,
				0);
		titleBestRegion = MyTextureRegionFactory.createFromAsset(
				titleBestTexture, getApplicationContext(), "headerbest.png", 0,
				0);
		titleScoreRegion = MyTextureRegionFactory.createFromAsset(
				titleScoreTexture, getApplicationContext(),
				"headerscoreover.png", 0, 0);
		titleShareRegion = MyTextureRegionFactory.createFromAsset(
				titleShareTexture, getApplicationContext(), "sharescore.png",
				0, 0);
		titleBarRegion = MyTextureRegionFactory.createFromAsset(titleBarTexture,
				getApplicationContext(), "headerbar.jpg", 0, 0);

		// Regions can be created before this call, but the atlases must be uploaded here before
		// any sprite using them is drawn; fontTexture is uploaded in the same call.
		getEngine().getTextureManager().loadTextures(bgTexture, stripTexture,
				playerTexture, enemy1Texture, enemy2Texture, enemy3Texture,
				enemy4Texture, enemy5Texture, treeTexture, btnPlayTexture,
				btnHowToTexture, btnQuitTexture, btnSoundOnTexture,
				btnSoundOffTexture, btnOkTexture, btnPauseTexture,
				btnResumeTexture, btnRestartTexture, btnMenuTexture,
				fontTexture, btnShareTexture, howToTexture, bangTexture,
				titleMenuTexture, titleBestTexture, titleScoreTexture,
				titleShareTexture, titleBarTexture);

		// ====== Sounds ====//

		try {
			// Both music tracks share one try block, so if car.mp3 fails, sLoopHigh is never
			// created either.
			sLoop = MusicFactory.createMusicFromAsset(getEngine()
					.getMusicManager(), this, "car.mp3");
			sLoop.setLooping(true);
			sLoopHigh = MusicFactory.createMusicFromAsset(getEngine()
					.getMusicManager(), this, "car.wav");
			sLoopHigh.setLooping(true);

		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			// If tap.ogg fails, sBlast is never created and stays null.
			sTap = SoundFactory.createSoundFromAsset(getEngine()
					.getSoundManager(), this, "tap.ogg");
			sBlast = SoundFactory.createSoundFromAsset(getEngine()
					.getSoundManager(), this, "blast.mp3");

			// Halves the blast relative to its current volume, so a volume of 1.0 becomes 0.5.
			sBlast.setVolume(sBlast.getVolume() / 2);

		} catch (final IOException e) {
			Debug.e(e);
		}

	}

	@Override
	public Scene onLoadScene() {
		// Holds only the splash; the menu replaces it through SceneManager once loading has
		// finished.
		final Scene scene = new Scene();
		MySprite mSplash = new MySprite(0, 0, splashRegion);
		scene.setBackground(new SpriteBackground(mSplash));

		// Reset here so the menu cannot appear before this scene's timer has fired.
		loaded = false;

		// The menu is shown only once the splash has been visible for 1.5s
		// and the remaining resources have finished loading.
		scene.registerUpdateHandler(new TimerHandler(1.5f, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Unregistered so it fires a single time.
						scene.unregisterUpdateHandler(pTimerHandler);
						// Both this timer and the update handler below run as scene update
						// handlers, so they read and write loaded on the same thread.
						loaded = true;
					}
				}));

		final IAsyncCallback callback = new IAsyncCallback() {
			@Override
			public void workToDo() {
				loadElements();

			}

			@Override
			public void onComplete() {

				// Added only after the background work completes, so while it runs only the 1.5 s
				// timer is left to wait for.
				scene.registerUpdateHandler(new IUpdateHandler() {

					@Override
					public void reset() {
					}

					@Override
					public void onUpdate(float pSecondsElapsed) {
						// If the timer has not fired yet, it keeps checking on later frames until
						// loaded becomes true.
						if (loaded) {
							SceneManager.setScene(MenuScene.run());
						}
					}
				});

			}
		};

		// Posted to the static Handler, so the loader is started from that Handler's thread rather
		// than from inside this engine callback.
		handler.post(new Runnable() {
			@Override
			public void run() {
				new AsyncTaskLoader().execute(callback);
			}
		});

		// Returned at once with only the splash background, so the engine can draw it while
		// loading goes on.
		return scene;
	}

	@Override
	public void onLoadComplete() {
		// Initialises the ad SDK only after the engine has finished loading.
		StartAppAd.init(this, STARTAPP_DEV_ID,
				STARTAPP_APP_ID);
		
	}

	/**
	 * True once the splash has been shown for its full 1.5 s.
	 */
	private boolean loaded;

	/**
	 * Posts to the Handler so it can be called from any thread. It shows the current ad, then
	 * starts loading the next one so that one is ready for the next call.
	 */
	public static void showStartappAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData data) {
		// Only the x axis is kept; the y and z readings are dropped.
		accX = data.getX();
	}

	@Override
	public void onBackPressed() {
		// While sceneName is null, or names neither scene, only the ad's back handling runs.
		if (sceneName != null) {
			if (sceneName == "Game")
				GameScene.back();
			else if (sceneName == "Menu")
				MenuScene.back();
		}

		// super.onBackPressed is never called, so this method does not close the activity by
		// itself.
		startAppAd.onBackPressed();
	}

	/**
	 * Relies on the static context, so it must not run before onLoadResources. The final text is
	 * msg directly followed by EMAIL_MESSAGE.
	 */
	public static void shareIt(String msg) {
		// ACTION_SEND with type text/plain lets any app that accepts plain text receive the
		// message.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				GameConstants.EMAIL_SUBJECT);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, msg
				+ GameConstants.EMAIL_MESSAGE);
		// The chooser lets the user pick the target app each time, with "Share via" as its title.
		context.startActivity(Intent.createChooser(sharingIntent,
				"Share via"));
	}

	@Override
	protected int getLayoutID() {
		// LayoutGameActivity inflates this XML layout and draws into the view returned by
		// getRenderSurfaceViewID.
		return R.layout.activity_main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public void onPauseGame() {
		// The null check covers a failed or not yet finished music load; sLoopHigh is not paused
		// here.
		if (sLoop != null && sLoop.isPlaying()) {
			sLoop.pause();
		}
	}

	@Override
	public void onResumeGame() {
		// The loop restarts only when sound is on, the game scene is active and it is not already
		// playing, so resuming on the menu stays silent.
		if (sLoop != null && soundOn && sceneName == "Game"
				&& !sLoop.isPlaying()) {
			sLoop.play();
		}
	}
}
