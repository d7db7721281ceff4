/*
 * Holds the engine and gives the scenes shared helpers for switching scenes, loading fonts,
 * changing visibility and making touchable buttons. init() must run first, since the other engine
 * calls use the engine it stores.
 */
package com.melsavan.carracing.scenes;

import com.melsavan.carracing.Main;
import com.melsavan.carracing.customs.MySprite;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class SceneManager {

	private static Engine engine;

	public static void init(LayoutGameActivity activity) {
		engine = activity.getEngine();
	}

	public static void loadFont(StrokeFont font) {
		engine.getFontManager().loadFont(font);
	}

	public static void setScene(Scene scene) {
		engine.setScene(scene);
	}

	/**
	 * A press on a visible button goes to the current scene's onButton.
	 */
	static MySprite button(Scene scene, float x, float y, TextureRegion region) {
		MySprite button = new MySprite(x, y, region) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float x, float y) {
				// Only a press-down on a visible button counts. The handler is chosen by
				// Main.sceneName, so each scene's run() sets it; any name but "Game" goes to
				// MenuScene. A false result leaves the touch unconsumed and plays no tap sound.
				if (!event.isActionDown() || !isVisible()
						|| !("Game".equals(Main.sceneName) ? GameScene
								.onButton(this) : MenuScene.onButton(this)))
					return false;
				if (Main.soundOn)
					Main.sTap.play();
				return true;
			}
		};
		scene.attachChild(button);
		// Without registering, the scene would pass no touches to the button.
		scene.registerTouchArea(button);
		return button;
	}

	static void show(boolean visible, Entity... entities) {
		for (Entity entity : entities)
			entity.setVisible(visible);
	}
}
