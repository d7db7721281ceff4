/*
 * Launches Main under Robolectric and drives it like a player: tap() turns a sprite's camera
 * centre into a touch on the render view, tilt() sends an accelerometer reading, and run()
 * advances the main looper, which carries the engine's 16 ms ticks. start() waits for background
 * loading; menu() also waits past the 1.5 s splash, levels the tilt and swaps the tap and blast
 * sounds for one that counts plays; game() seeds the lanes and taps play. Scene state is checked
 * through the scene classes' static sprites.
 */
package com.melsavan.carracing.scenes;

import static com.melsavan.carracing.scenes.GameScene.*;
import static com.melsavan.carracing.scenes.MenuScene.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.*;
import android.os.*;
import android.view.*;

import com.melsavan.carracing.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.*;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Runs Main as its host does, with taps through the render view and tilt through the sensors. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ActivityController<Main> controller;
	SensorManager sensors;
	int plays;
	Sound sounds = new Sound() {
		public void play() {
			plays++;
		}
	};

	@Before
	public void reset() {
		Main.sceneName = null;
		Main.soundOn = true;
	}

	Main start() throws Exception {
		controller = Robolectric.buildActivity(Main.class);
		sensors = (SensorManager) controller.get().getSystemService(Main.SENSOR_SERVICE);
		// Added before setup so that getDefaultSensor, used when the accelerometer listener is
		// registered, has a sensor to return.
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
		tilt(0);
		// Swapped after loading, so only sounds played from here on are counted.
		Main.sTap = Main.sBlast = sounds;
		return main;
	}

	Main game() throws Exception {
		Main main = menu();
		random.setSeed(0); // enemy 0 comes down the lane the car starts on, enemy 2 the left one
		tap(play);
		return main;
	}

	void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void tap(Sprite sprite) {
		View view = controller.get().findViewById(R.id.xmllayoutexample_rendersurfaceview);
		// Scales camera coordinates to view pixels; the engine's onTouch scales them back, landing
		// on the sprite's centre.
		float x = (sprite.getX() + sprite.getWidth() / 2) * view.getWidth() / GameConstants.CAMERA_WIDTH;
		float y = (sprite.getY() + sprite.getHeight() / 2) * view.getHeight() / GameConstants.CAMERA_HEIGHT;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	void tilt(float x) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 0 }).build());
	}

	float enemyY() {
		return enemies[1].getY();
	}

	@Test
	public void splashLoadsEverythingThenGivesWayToTheMenuAfterOneAndAHalfSeconds() throws Exception {
		// Clearing Main's engine-typed statics first proves that start() itself fills them.
		for (Field field : Main.class.getFields())
			if (field.getType().getName().startsWith("org.anddev"))
				field.set(null, null);
		start();
		for (Field field : Main.class.getFields())
			if (field.getType().getName().startsWith("org.anddev") && !field.getName().endsWith("1"))
				assertNotNull(field.getName(), field.get(null));
		// At 1.4 s the splash is still up; by 1.6 s the menu has replaced it.
		run(1400);
		assertNull(Main.sceneName);
		run(200);
		assertEquals("Menu", Main.sceneName);
	}

	@Test
	public void playStartsTheGameWithItsMusic() throws Exception {
		game();
		// == works on these names because string literals are interned; plays == 1 is the tap on
		// play.
		assertTrue(Main.sceneName == "Game" && Main.sLoop.isPlaying() && plays == 1);
	}

	@Test
	public void howToShowsHelpOverButtonsThatDoNothingUntilOkOrBack() throws Exception {
		Main main = menu();
		tap(howTo);
		tap(play);
		tap(soundOn);
		tap(quit);
		assertTrue(help.isVisible() && Main.soundOn && !main.isFinishing() && Main.sceneName == "Menu");
		tap(ok);
		assertFalse(help.isVisible() || ok.isVisible());
		tap(howTo);
		main.onBackPressed();
		// Taps on play, sound and quit under the help image are rejected, so plays counts only
		// howTo, ok and howTo again: 3. Back adds no sound.
		assertFalse(help.isVisible() || main.isFinishing() || plays != 3);
	}

	@Test
	public void soundButtonSwitchesSoundAndItsImage() throws Exception {
		menu();
		// No tap sound plays here, because SceneManager reads Main.soundOn after the handler has
		// turned it off; rebuilding the menu checks that the image follows the flag.
		tap(soundOn);
		SceneManager.setScene(MenuScene.run());
		assertTrue(soundOff.isVisible() && !soundOn.isVisible());
		tap(play);
		assertFalse(Main.sLoop.isPlaying() || plays > 0);
	}

	@Test
	public void quitAndBackOnTheMenuFinish() throws Exception {
		menu();
		tap(quit);
		assertTrue(controller.get().isFinishing());
		menu().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void drivingScrollsTheRoadAndScoresEachCarPassedFasterAndFaster() throws Exception {
		game();
		// Steering to the left edge avoids enemy 0, which comes down the starting lane.
		tilt(9);
		float y = enemyY();
		run(160);
		float slow = enemyY() - y;
		run(4000);
		// Passing enemy 0 gives exactly one point, raising the speed from 300 to 320 px/s, which
		// the next 160 ms measure shows.
		assertEquals("Score: 1", scoreText.getText());
		assertTrue(enemies[0].getY() < 0); // back above the top
		y = enemyY();
		run(160);
		assertTrue(enemyY() - y > slow);
		for (Sprite sprite : scenery)
			assertTrue(sprite.getY() > -201 && sprite.getY() <= GameConstants.CAMERA_HEIGHT);
	}

	@Test
	public void tiltSteersTheCarButNeverOffTheRoad() throws Exception {
		game();
		tilt(2);
		run(16);
		// One 16 ms tick subtracts accX once, 212 - 2 = 210: steering is per frame, not scaled by
		// time.
		assertEquals(210, player.getX(), 0.01);
		tilt(9);
		run(1000);
		assertEquals(ROAD_LEFT, player.getX(), 0);
		tilt(-9);
		run(1000);
		// The right limit is ROAD_RIGHT minus the car's width, 56 here.
		assertEquals(ROAD_RIGHT - 56, player.getX(), 0);
	}

	@Test
	public void crashStopsTheGameAndKeepsTheBestScoreAcrossGamesAndLaunches() throws Exception {
		game();
		tilt(9);
		run(7000);
		for (var entity : overPanel)
			assertTrue(entity.isVisible());
		// The left-lane car hits after two cars have passed, so the best is 2; plays then counts
		// the play tap and the blast.
		assertEquals("2", bestText.getText());
		float y = enemyY();
		run(500);
		assertTrue(y == enemyY() && plays == 2 && !Main.sLoop.isPlaying());
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").stream().filter(log -> log.msg == "showAd").count());
		// A fresh launch seeds the same lanes; without tilt enemy 0 hits at score 0, and the
		// stored best of 2 survives.
		game(); // a new launch, and a worse game
		run(4000);
		assertEquals("0", overScoreText.getText());
		assertEquals("2", bestText.getText());
	}

	@Test
	public void gameOverRestartsSharesTheScoreOrGoesBackToTheMenu() throws Exception {
		Main main = game();
		run(4000);
		tap(share);
		// The started chooser carries the send intent as EXTRA_INTENT.
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(GameConstants.EMAIL_SUBJECT, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I scored 0 in the race." + GameConstants.EMAIL_MESSAGE, send.getStringExtra(Intent.EXTRA_TEXT));
		tap(restart);
		assertTrue(!over && Main.sLoop.isPlaying());
		run(4000);
		tap(menu);
		assertFalse(Main.sLoop.isPlaying() || Main.sceneName != "Menu");
		tap(play);
		run(4000);
		// After the crash, back goes to the menu.
		main.onBackPressed();
		assertEquals("Menu", Main.sceneName);
	}

	@Test
	public void pauseStopsTheWorldAndHiddenButtonsDoNothing() throws Exception {
		Main main = game();
		// Restart, menu and share are hidden during play, so these taps do nothing and play no
		// sound.
		tap(restart);
		tap(menu);
		tap(share);
		tap(pause);
		tap(pause);
		float y = enemyY();
		run(500);
		// The second pause was ignored, so plays is 2: the play tap and the first pause.
		assertTrue(y == enemyY() && resume.isVisible() && !Main.sLoop.isPlaying() && plays == 2);
		// Back resumes without a tap sound.
		main.onBackPressed();
		run(100);
		assertTrue(enemyY() > y && Main.sLoop.isPlaying() && !resume.isVisible());
		main.onBackPressed();
		tap(resume);
		assertFalse(paused || restart.isVisible());
	}

	@Test
	public void leavingTheActivityPausesTheMusicAndTheRoad() throws Exception {
		game();
		// Pausing the activity stops the engine's ticks, so the road halts although paused stays
		// false.
		controller.pause();
		float y = enemyY();
		run(500);
		assertFalse(Main.sLoop.isPlaying() || y != enemyY());
		controller.resume();
		assertTrue(Main.sLoop.isPlaying());
	}
}
