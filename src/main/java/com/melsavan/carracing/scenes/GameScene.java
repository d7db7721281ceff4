/*
 * Runs the race: run() rebuilds every sprite into the static fields and registers a per-frame
 * handler that calls update() with a distance scaled by the score. update() scrolls the roadside,
 * moves the enemy cars down, recycles each car that leaves the screen for a point, steers the
 * player from Main.accX and calls crash() on the first overlap. crash() freezes play, stores the
 * best score through the preferences that load() opens, so load() must run first, and shows the
 * game-over panel. onButton() and back() act on the sprites of the latest run().
 */
package com.melsavan.carracing.scenes;

import static com.melsavan.carracing.scenes.SceneManager.*;

import android.content.Context;

import com.melsavan.carracing.GameConstants;
import com.melsavan.carracing.Main;
import com.melsavan.carracing.customs.MySprite;

import java.util.Random;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The race on four lanes between the trees, the enemy cars GAP apart.
 */
public class GameScene {

	static final Random random = new Random();

	/**
	 * The road spans x 80 to 400 as four 80-wide lanes; GAP is the vertical distance between one
	 * enemy car and the next.
	 */
	static final int ROAD_LEFT = 80, ROAD_RIGHT = 400, LANE = 80, GAP = 400;

	static MySprite player, bang, pause, resume, restart, menu, share;

	static MySprite[] enemies, scenery;

	static ChangeableText scoreText, overScoreText, bestText;

	static Entity[] overPanel;

	private static Scene scene;

	static int score;

	static boolean paused, over;

	public static void load(Context context) {
		Main.settings = context.getSharedPreferences(GameConstants.PREFS_NAME,
				0);
		Main.editor = Main.settings.edit();
	}

	public static Scene run() {
		Main.sceneName = "Game";
		score = 0;
		paused = over = false;
		scene = new Scene();
		scene.setBackground(new SpriteBackground(new MySprite(0, 0,
				Main.bgRegion)));
		// Five rows 200 apart: a tree, the three lane strips, a tree.
		final float[] columns = { 16, 155, 235, 315, 416 };
		// Rows start at y -200, 0, 200, 400 and 600; columns 0 and 4 (i % 5 % 4 == 0) get trees,
		// the middle three get strips. The 1000-pixel span matches the wrap in update().
		scenery = new MySprite[25];
		for (int i = 0; i < 25; i++)
			scenery[i] = add(new MySprite(columns[i % 5], i / 5 * 200
					- 200, i % 5 % 4 == 0 ? Main.treeRegion : Main.stripRegion));
		final TextureRegion[] kinds = { Main.enemy1Region, Main.enemy2Region,
				Main.enemy3Region, Main.enemy4Region, Main.enemy5Region };
		enemies = new MySprite[5];
		// Cars start above the screen at y -400, -800, down to -2000, one GAP apart, each in a
		// random lane.
		for (int i = 0; i < 5; i++)
			enemies[i] = lane(add(new MySprite(0, -GAP * (i + 1),
					kinds[i])));
		player = add(new MySprite(212, 650, Main.playerRegion));
		bang = add(new MySprite(0, 0, Main.bangRegion));
		add(new MySprite(0, 0, Main.titleBarRegion));
		scoreText = add(new ChangeableText(20, 20, Main.textFont,
				"Score: 0"));
		pause = button(scene, 414, 12, Main.btnPauseRegion);
		resume = button(scene, 120, 260, Main.btnResumeRegion);
		overPanel = new Entity[] {
				add(new MySprite(100, 200, Main.titleScoreRegion)),
				overScoreText = add(new ChangeableText(240, 205, Main.textFont, "")),
				add(new MySprite(100, 270, Main.titleBestRegion)),
				bestText = add(new ChangeableText(240, 275, Main.textFont, "")),
				restart = button(scene, 120, 380, Main.btnRestartRegion),
				menu = button(scene, 120, 480, Main.btnMenuRegion),
				share = button(scene, 212, 590, Main.btnShareRegion),
				add(new MySprite(120, 660, Main.titleShareRegion)), bang };
		// The panel, bang included, stays hidden until crash(); restart and menu are also shown
		// while paused.
		show(false, overPanel);
		resume.setVisible(false);
		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Speed in pixels per second: 300 at score 0, 400 at score 5; multiplying by
				// elapsed time makes it independent of frame rate.
				update((300 + 20 * score) * pSecondsElapsed);
			}
		});
		// Plays sLoop when sound is on.
		Main.context.onResumeGame();
		return scene;
	}

	/**
	 * Returns the entity typed as passed, so fields can be assigned inline while attaching.
	 */
	private static <T extends Entity> T add(T entity) {
		scene.attachChild(entity);
		return entity;
	}

	/**
	 * Centres the car in one of the four lanes and keeps its y. Example: width 56 in lane 2 gives
	 * x = 80 + 160 + 12 = 252.
	 */
	private static MySprite lane(MySprite car) {
		car.setPosition(ROAD_LEFT + LANE * random.nextInt(4)
				+ (LANE - car.getWidth()) / 2, car.getY());
		return car;
	}

	private static void update(float step) {
		// Nothing moves while paused or after a crash.
		if (paused || over)
			return;
		// Keeps each scenery sprite in [-200, 800): y 795 with step 10 gives 1005 % 1000 - 200 =
		// -195, back at the top. The sum is never negative, so % acts as a modulo.
		for (MySprite sprite : scenery)
			sprite.setPosition(sprite.getX(), (sprite.getY() + step + 200)
					% 1000 - 200);
		for (MySprite enemy : enemies) {
			enemy.setPosition(enemy.getX(), enemy.getY() + step);
			// A car past the bottom scores a point and jumps up 5 × GAP = 2000 into a new random
			// lane, which keeps the five cars GAP apart.
			if (enemy.getY() > GameConstants.CAMERA_HEIGHT) {
				scoreText.setText("Score: " + ++score);
				lane(enemy).setPosition(enemy.getX(), enemy.getY() - GAP * 5);
			}
		}
		// Tilting toward a side gives accX the opposite sign.
		player.setPosition(Math.max(ROAD_LEFT, Math.min(ROAD_RIGHT
				- player.getWidth(), player.getX() - Main.accX)), player.getY());
		// The !over check lets only the first overlapping car in a frame call crash().
		for (MySprite enemy : enemies)
			if (!over && player.collidesWith(enemy))
				crash();
	}

	/**
	 * Setting over stops update() and makes pause ignored; bang is centred across the car.
	 */
	private static void crash() {
		over = true;
		bang.setPosition(player.getX() + (player.getWidth() - bang.getWidth())
				/ 2, player.getY());
		if (Main.soundOn)
			Main.sBlast.play();
		Main.context.onPauseGame();
		// The larger of this score and the stored one is committed, so it outlives games and
		// launches; an empty store counts as 0.
		final int best = Math.max(score, Main.settings.getInt("best", 0));
		Main.editor.putInt("best", best).commit();
		overScoreText.setText("" + score);
		bestText.setText("" + best);
		show(true, overPanel);
		Main.showStartappAd();
	}

	/**
	 * Returns whether the press was handled; false makes SceneManager skip the tap sound. Hidden
	 * buttons never reach here, as SceneManager filters them.
	 */
	static boolean onButton(MySprite button) {
		// Pause does nothing while already paused or after a crash.
		if (button == pause && (paused || over))
			return false;
		if (button == pause || button == resume) {
			// A pause press pauses and a resume press unpauses; resume, restart and menu are
			// visible only while paused.
			paused = button == pause;
			show(paused, resume, restart, menu);
			if (paused)
				Main.context.onPauseGame();
			else
				Main.context.onResumeGame();
		} else if (button == restart)
			setScene(run());
		else if (button == menu) {
			// Music stops before the menu, which starts none.
			Main.context.onPauseGame();
			setScene(MenuScene.run());
		} else
			Main.shareIt("I scored " + score + " in the race.");
		return true;
	}

	/**
	 * Back goes to the menu after a crash, resumes when paused and pauses otherwise; as a direct
	 * onButton call it plays no tap sound.
	 */
	public static void back() {
		onButton(over ? menu : paused ? resume : pause);
	}
}
