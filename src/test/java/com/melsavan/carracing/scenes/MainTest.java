package com.melsavan.carracing.scenes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.*;
import android.os.*;
import android.view.*;

import com.melsavan.carracing.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.*;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Runs Main as its host does: taps through the render view, tilt through the sensor manager. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ActivityController<Main> controller;
	SensorManager sensors;
	Counting tap = new Counting(), blast = new Counting();

	static class Counting extends Sound {
		int plays;

		public void play() {
			plays++;
		}
	}

	@Before
	public void reset() {
		Main.sceneName = null;
		Main.soundOn = true;
		GameScene.random.setSeed(0); // enemy 0 comes down the lane the car starts on, enemy 2 the left one
	}

	Main start() throws Exception {
		controller = Robolectric.buildActivity(Main.class);
		sensors = (SensorManager) controller.get().getSystemService(Main.SENSOR_SERVICE);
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
		Main.sTap = tap;
		Main.sBlast = blast;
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
	}

	void tilt(float x) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 9.8f }).build());
	}

	float enemyY() {
		return GameScene.enemies[1].getY();
	}

	@Test
	public void splashLoadsEverythingThenGivesWayToTheMenuAfterOneAndAHalfSeconds() throws Exception {
		java.util.List<?> loaded = Arrays.asList(TextureRegion.class, Sound.class, Music.class, StrokeFont.class);
		for (Field field : Main.class.getFields())
			if (loaded.contains(field.getType()))
				field.set(null, null);
		Scene splash = start().getEngine().getScene();
		for (Field field : Main.class.getFields())
			if (loaded.contains(field.getType()) && !field.getName().endsWith("1"))
				assertNotNull(field.getName(), field.get(null));
		run(1400);
		assertSame(splash, controller.get().getEngine().getScene());
		run(200);
		assertEquals("Menu", Main.sceneName);
	}

	@Test
	public void playStartsTheGameWithItsMusic() throws Exception {
		game();
		assertEquals("Game", Main.sceneName);
		assertTrue(Main.sLoop.isPlaying());
		assertEquals(1, tap.plays);
	}

	@Test
	public void howToShowsHelpOverButtonsThatDoNothingUntilOkOrBack() throws Exception {
		Main main = menu();
		tap(MenuScene.howTo);
		assertTrue(MenuScene.help.isVisible());
		tap(MenuScene.play);
		tap(MenuScene.soundOn);
		tap(MenuScene.quit);
		assertTrue(Main.soundOn && !main.isFinishing() && Main.sceneName == "Menu");
		tap(MenuScene.ok);
		assertFalse(MenuScene.help.isVisible() || MenuScene.ok.isVisible());
		tap(MenuScene.howTo);
		main.onBackPressed();
		assertFalse(MenuScene.help.isVisible() || main.isFinishing());
		assertEquals(3, tap.plays);
	}

	@Test
	public void soundButtonSwitchesSoundAndItsImage() throws Exception {
		menu();
		tap(MenuScene.soundOn);
		SceneManager.setScene(MenuScene.run());
		assertTrue(MenuScene.soundOff.isVisible() && !MenuScene.soundOn.isVisible());
		tap(MenuScene.play);
		assertFalse(Main.sLoop.isPlaying());
		assertEquals(0, tap.plays);
	}

	@Test
	public void quitAndBackOnTheMenuFinish() throws Exception {
		menu();
		tap(MenuScene.quit);
		assertTrue(controller.get().isFinishing());
		menu().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void drivingScrollsTheRoadAndScoresEachCarPassedFasterAndFaster() throws Exception {
		game();
		tilt(9);
		float y = enemyY();
		run(160);
		float slow = enemyY() - y;
		run(4000);
		assertEquals("Score: 1", GameScene.scoreText.getText());
		assertTrue(GameScene.enemies[0].getY() < 0);
		y = enemyY();
		run(160);
		assertTrue(enemyY() - y > slow);
		for (Sprite sprite : GameScene.scenery)
			assertTrue(sprite.getY() > -201 && sprite.getY() <= 800);
	}

	@Test
	public void tiltSteersTheCarButNeverOffTheRoad() throws Exception {
		game();
		tilt(2);
		run(16);
		assertEquals(210, GameScene.player.getX(), 0.01);
		tilt(9);
		run(1000);
		assertEquals(GameScene.ROAD_LEFT, GameScene.player.getX(), 0);
		tilt(-9);
		run(1000);
		assertEquals(GameScene.ROAD_RIGHT - 56, GameScene.player.getX(), 0);
	}

	@Test
	public void crashStopsTheGameAndKeepsTheBestScoreAcrossGamesAndLaunches() throws Exception {
		game();
		tilt(9);
		run(7000);
		for (Entity entity : GameScene.overPanel)
			assertTrue(entity.isVisible());
		assertTrue(GameScene.bang.isVisible() && !Main.sLoop.isPlaying());
		assertEquals("2", GameScene.bestText.getText());
		assertEquals(1, blast.plays);
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").stream().filter(log -> log.msg == "showAd").count());
		float y = enemyY();
		run(500);
		assertEquals(y, enemyY(), 0);
		game();
		run(4000);
		assertEquals("0", GameScene.overScoreText.getText());
		assertEquals("2", GameScene.bestText.getText());
	}

	@Test
	public void gameOverRestartsSharesTheScoreOrGoesBackToTheMenu() throws Exception {
		Main main = game();
		run(4000);
		tap(GameScene.share);
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(GameConstants.EMAIL_SUBJECT, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I scored 0 in the race." + GameConstants.EMAIN_MESSAGE, send.getStringExtra(Intent.EXTRA_TEXT));
		tap(GameScene.restart);
		assertFalse(GameScene.over || !Main.sLoop.isPlaying());
		run(4000);
		tap(GameScene.menu);
		assertFalse(Main.sLoop.isPlaying() || Main.sceneName != "Menu");
		tap(MenuScene.play);
		run(4000);
		main.onBackPressed();
		assertEquals("Menu", Main.sceneName);
	}

	@Test
	public void pauseStopsTheWorldAndHiddenButtonsDoNothing() throws Exception {
		Main main = game();
		tap(GameScene.restart);
		tap(GameScene.menu);
		tap(GameScene.share);
		tap(GameScene.pause);
		tap(GameScene.pause);
		assertTrue(GameScene.resume.isVisible() && !Main.sLoop.isPlaying());
		assertEquals(2, tap.plays);
		float y = enemyY();
		run(500);
		assertEquals(y, enemyY(), 0);
		main.onBackPressed();
		assertTrue(Main.sLoop.isPlaying() && !GameScene.resume.isVisible());
		run(100);
		assertTrue(enemyY() > y);
		main.onBackPressed();
		tap(GameScene.resume);
		assertFalse(GameScene.paused);
		tap(GameScene.pause);
		tap(GameScene.restart);
		assertFalse(GameScene.paused || GameScene.restart.isVisible());
		tap(GameScene.pause);
		tap(GameScene.menu);
		assertFalse(Main.sLoop.isPlaying() || Main.sceneName != "Menu");
	}

	@Test
	public void leavingTheActivityPausesTheMusicAndTheRoad() throws Exception {
		game();
		controller.pause();
		float y = enemyY();
		run(500);
		assertFalse(Main.sLoop.isPlaying() || y != enemyY());
		controller.resume();
		assertTrue(Main.sLoop.isPlaying());
	}
}
