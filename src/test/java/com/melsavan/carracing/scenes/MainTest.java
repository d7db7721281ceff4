package com.melsavan.carracing.scenes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.melsavan.carracing.Main;
import com.melsavan.carracing.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Runs Main as its host does: taps through the render view, tilt through the sensor manager. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ActivityController<Main> controller;
	SensorManager sensors;

	int taps;

	@Before
	public void reset() {
		Main.sceneName = null;
		Main.soundOn = true;
		GameScene.random.setSeed(0); // enemy 0 comes down the lane the player starts on
	}

	Main start() throws Exception {
		controller = Robolectric.buildActivity(Main.class);
		sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller.setup();
		// AsyncTask's serial executor reaches this only once the load has run.
		CountDownLatch loaded = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		assertTrue(loaded.await(20, TimeUnit.SECONDS));
		return controller.get();
	}

	Main menu() throws Exception {
		Main main = start();
		run(1600);
		Main.sTap = new Sound() {
			public void play() {
				taps++;
			}
		};
		return main;
	}

	Main game() throws Exception {
		Main main = menu();
		tap(MenuScene.play);
		return main;
	}

	void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void tap(Sprite sprite) {
		View view = controller.get().findViewById(R.id.xmllayoutexample_rendersurfaceview);
		float x = (sprite.getX() + sprite.getWidth() / 2) * view.getWidth() / 480;
		float y = (sprite.getY() + sprite.getHeight() / 2) * view.getHeight() / 800;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	void tilt(float x) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 9.8f }).build());
	}

	@Test
	public void splashLoadsEverythingAndGivesWayToTheMenuAfterOneAndAHalfSeconds() throws Exception {
		java.util.List<Class<?>> loaded = Arrays.asList(TextureRegion.class, Sound.class, Music.class,
				StrokeFont.class);
		for (Field field : Main.class.getFields())
			if (loaded.contains(field.getType()))
				field.set(null, null);
		Main main = start();
		Scene splash = main.getEngine().getScene();
		for (Field field : Main.class.getFields())
			if (loaded.contains(field.getType()) && !field.getName().endsWith("1"))
				assertNotNull(field.getName(), field.get(null));
		run(1400);
		assertSame(splash, main.getEngine().getScene());
		run(200);
		assertEquals("Menu", Main.sceneName);
		assertNotSame(splash, main.getEngine().getScene());
	}

	@Test
	public void playStartsTheGameWithItsMusic() throws Exception {
		Main main = game();
		assertEquals("Game", Main.sceneName);
		assertNotNull(GameScene.player);
		assertTrue(Main.sLoop.isPlaying());
		assertEquals(1, taps);
	}

	@Test
	public void howToShowsHelpOverButtonsThatDoNothingUntilOkOrBack() throws Exception {
		Main main = menu();
		tap(MenuScene.howTo);
		assertTrue(MenuScene.help.isVisible() && MenuScene.ok.isVisible());
		tap(MenuScene.play);
		tap(MenuScene.soundOn);
		tap(MenuScene.quit);
		assertEquals("Menu", Main.sceneName);
		assertTrue(Main.soundOn);
		assertFalse(main.isFinishing());
		tap(MenuScene.ok);
		assertFalse(MenuScene.help.isVisible() || MenuScene.ok.isVisible());
		tap(MenuScene.howTo);
		main.onBackPressed();
		assertFalse(MenuScene.help.isVisible() || main.isFinishing());
		assertEquals(3, taps);
	}

	@Test
	public void soundButtonSwitchesSoundAndItsImage() throws Exception {
		menu();
		tap(MenuScene.soundOn);
		assertFalse(Main.soundOn);
		assertTrue(MenuScene.soundOff.isVisible() && !MenuScene.soundOn.isVisible());
		assertEquals(0, taps);
		SceneManager.setScene(MenuScene.run());
		assertTrue(MenuScene.soundOff.isVisible() && !MenuScene.soundOn.isVisible());
		tap(MenuScene.play);
		assertFalse(Main.sLoop.isPlaying());
		assertEquals(0, taps);
	}

	@Test
	public void quitAndBackOnTheMenuFinish() throws Exception {
		assertTrue(menu().isFinishing() == false);
		tap(MenuScene.quit);
		assertTrue(controller.get().isFinishing());
		menu().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}
}
