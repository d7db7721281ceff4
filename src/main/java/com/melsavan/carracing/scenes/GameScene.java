package com.melsavan.carracing.scenes;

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
 * The race. The road has four lanes between the trees; enemy cars come down GAP apart, one lane
 * each, picked from random.
 */
public class GameScene {

	static final Random random = new Random();

	static final int ROAD_LEFT = 80, ROAD_RIGHT = 400, LANE = 80, GAP = 400;

	static MySprite player, bang, pause, resume, restart, menu, share;

	static MySprite[] enemies, scenery;

	static ChangeableText scoreText, overScoreText, bestText;

	static Entity[] overPanel;

	static int score;

	static boolean paused, over;

	public static void load(Context context) {
		Main.settings = context.getSharedPreferences(GameConstants.PREFS_NAME,
				Context.MODE_PRIVATE);
		Main.editor = Main.settings.edit();
	}

	public static Scene run() {
		Main.sceneName = "Game";
		score = 0;
		paused = over = false;
		Scene scene = new Scene();
		scene.setBackground(new SpriteBackground(new MySprite(0, 0,
				Main.bgRegion)));
		// Five rows of trees and lane strips, 200 apart, wrapping after 1000.
		final float[] columns = { 16, 155, 235, 315, 416 };
		scenery = new MySprite[25];
		for (int i = 0; i < 25; i++)
			scenery[i] = add(scene, new MySprite(columns[i % 5], i / 5 * 200
					- 200, i % 5 % 4 == 0 ? Main.treeRegion : Main.stripRegion));
		final TextureRegion[] kinds = { Main.enemy1Region, Main.enemy2Region,
				Main.enemy3Region, Main.enemy4Region, Main.enemy5Region };
		enemies = new MySprite[5];
		for (int i = 0; i < 5; i++) {
			enemies[i] = add(scene, new MySprite(0, -GAP * (i + 1), kinds[i]));
			enemies[i].setPosition(lane(enemies[i]), enemies[i].getY());
		}
		player = add(scene, new MySprite(212, 650, Main.playerRegion));
		bang = add(scene, new MySprite(0, 0, Main.bangRegion));
		bang.setVisible(false);
		add(scene, new MySprite(0, 0, Main.titleBarRegion));
		scoreText = add(scene, new ChangeableText(20, 20, Main.textFont,
				"Score: 0"));
		pause = SceneManager.button(scene, 414, 12, Main.btnPauseRegion);
		resume = SceneManager.button(scene, 120, 260, Main.btnResumeRegion);
		overPanel = new Entity[] {
				add(scene, new MySprite(100, 200, Main.titleScoreRegion)),
				overScoreText = add(scene, new ChangeableText(240, 205,
						Main.textFont, "")),
				add(scene, new MySprite(100, 270, Main.titleBestRegion)),
				bestText = add(scene, new ChangeableText(240, 275,
						Main.textFont, "")),
				restart = SceneManager.button(scene, 120, 380,
						Main.btnRestartRegion),
				menu = SceneManager.button(scene, 120, 480, Main.btnMenuRegion),
				share = SceneManager.button(scene, 212, 590,
						Main.btnShareRegion),
				add(scene, new MySprite(120, 660, Main.titleShareRegion)) };
		SceneManager.show(false, overPanel);
		SceneManager.show(false, resume);
		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				update(pSecondsElapsed);
			}
		});
		// Starts sLoop when sound is on, now that sceneName is "Game".
		Main.context.onResumeGame();
		return scene;
	}

	private static <T extends Entity> T add(Scene scene, T entity) {
		scene.attachChild(entity);
		return entity;
	}

	private static float lane(MySprite car) {
		return ROAD_LEFT + LANE * random.nextInt(4) + (LANE - car.getWidth())
				/ 2;
	}

	static void update(float seconds) {
		if (paused || over)
			return;
		final float step = (300 + 20 * score) * seconds;
		for (MySprite sprite : scenery) {
			final float y = sprite.getY() + step;
			sprite.setPosition(sprite.getX(), y > GameConstants.CAMERA_HEIGHT ? y
					- 1000 : y);
		}
		for (MySprite enemy : enemies) {
			enemy.setPosition(enemy.getX(), enemy.getY() + step);
			if (enemy.getY() > GameConstants.CAMERA_HEIGHT) {
				scoreText.setText("Score: " + ++score);
				enemy.setPosition(lane(enemy), enemy.getY() - GAP * 5);
			}
		}
		// Tilting toward a side gives an accX of that sign's opposite.
		player.setPosition(Math.max(ROAD_LEFT, Math.min(ROAD_RIGHT
				- player.getWidth(), player.getX() - Main.accX)), player.getY());
		for (MySprite enemy : enemies)
			if (player.collidesWith(enemy)) {
				crash();
				return;
			}
	}

	private static void crash() {
		over = true;
		bang.setPosition(player.getX() + (player.getWidth() - bang.getWidth())
				/ 2, player.getY());
		bang.setVisible(true);
		if (Main.soundOn)
			Main.sBlast.play();
		Main.context.onPauseGame();
		final int best = Math.max(score, Main.settings.getInt("best", 0));
		Main.editor.putInt("best", best).commit();
		overScoreText.setText("" + score);
		bestText.setText("" + best);
		SceneManager.show(true, overPanel);
		Main.showStartappAd();
	}

	static boolean onButton(MySprite button) {
		if (button == pause) {
			if (paused || over)
				return false;
			setPaused(true);
		} else if (button == resume)
			setPaused(false);
		else if (button == restart)
			SceneManager.setScene(run());
		else if (button == menu)
			toMenu();
		else
			Main.shareIt("I scored " + score + " in the race.");
		return true;
	}

	private static void setPaused(boolean pause) {
		paused = pause;
		SceneManager.show(pause, resume, restart, menu);
		// Main's own pause and resume hooks pause sLoop, or play it with sound on.
		if (pause)
			Main.context.onPauseGame();
		else
			Main.context.onResumeGame();
	}

	private static void toMenu() {
		Main.context.onPauseGame();
		SceneManager.setScene(MenuScene.run());
	}

	public static void back() {
		if (over)
			toMenu();
		else
			setPaused(!paused);
	}
}
