/*
 * Builds the start menu and handles its buttons: play starts GameScene, howTo shows the help image
 * with its OK button, quit finishes the activity, and either sound button toggles Main.soundOn.
 * run() must precede onButton() and back(), which use the sprites it stores.
 */
package com.melsavan.carracing.scenes;

import static com.melsavan.carracing.scenes.SceneManager.*;

import android.content.Context;

import com.melsavan.carracing.Main;
import com.melsavan.carracing.customs.MySprite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;

/**
 * While the help image shows, only its OK button reacts.
 */
public class MenuScene {

	static MySprite play, howTo, quit, soundOn, soundOff, help, ok;

	public static void load(Context context) {
	}

	public static Scene run() {
		Main.sceneName = "Menu";
		Scene scene = new Scene();
		scene.setBackground(new SpriteBackground(new MySprite(0, 0,
				Main.bgRegion)));
		scene.attachChild(new MySprite(120, 80, Main.titleMenuRegion));
		play = button(scene, 120, 280, Main.btnPlayRegion);
		howTo = button(scene, 120, 390, Main.btnHowToRegion);
		quit = button(scene, 120, 500, Main.btnQuitRegion);
		// Both sound buttons share one spot; only the one matching Main.soundOn is visible, so
		// only it takes presses.
		soundOn = button(scene, 360, 680, Main.btnSoundOnRegion);
		soundOff = button(scene, 360, 680, Main.btnSoundOffRegion);
		soundOff.setVisible(!Main.soundOn);
		soundOn.setVisible(Main.soundOn);
		help = new MySprite(20, 200, Main.howToRegion);
		scene.attachChild(help);
		ok = button(scene, 120, 460, Main.btnOkRegion);
		show(false, help, ok);
		return scene;
	}

	static boolean onButton(MySprite button) {
		if (button == ok)
			show(false, help, ok);
		else if (help.isVisible())
			return false;
		else if (button == play)
			setScene(GameScene.run());
		else if (button == howTo)
			show(true, help, ok);
		else if (button == quit)
			Main.context.finish();
		else {
			// Any other button is one of the two sound buttons; the flip swaps which of them
			// shows.
			Main.soundOn = !Main.soundOn;
			soundOff.setVisible(!Main.soundOn);
			soundOn.setVisible(Main.soundOn);
		}
		return true;
	}

	/**
	 * Back hides the help if shown, otherwise quits; as a direct onButton call it plays no tap
	 * sound.
	 */
	public static void back() {
		onButton(help.isVisible() ? ok : quit);
	}
}
