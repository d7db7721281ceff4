// Plain engine stand-in.
package org.anddev.andengine.engine;

import android.os.*;
import android.view.*;

import org.anddev.andengine.audio.music.*;
import org.anddev.andengine.audio.sound.*;
import org.anddev.andengine.engine.options.*;
import org.anddev.andengine.entity.scene.*;
import org.anddev.andengine.input.touch.*;
import org.anddev.andengine.opengl.font.*;
import org.anddev.andengine.opengl.texture.*;

public class Engine implements View.OnTouchListener, Runnable {
	private final EngineOptions options;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Scene scene;
	private long lastTick;

	public Engine(EngineOptions options) { this.options = options; }
	public void setScene(Scene scene) { this.scene = scene; }
	/**
	 * Each call gives a new manager, where AndEngine's engine keeps one of each.
	 */
	public TextureManager getTextureManager() { return new TextureManager(); }
	public FontManager getFontManager() { return new FontManager(); }
	public MusicManager getMusicManager() { return new MusicManager(); }
	public SoundManager getSoundManager() { return new SoundManager(); }
	public void stop() { handler.removeCallbacks(this); }

	public void start() {
		stop();
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(this, 16);
	}

	/**
	 * Ticks the scene on the main looper every 16 ms; AndEngine updates on its own thread.
	 */
	public void run() {
		long now = SystemClock.uptimeMillis();
		scene.onUpdate((now - lastTick) / 1000f);
		lastTick = now;
		handler.postDelayed(this, 16);
	}

	public boolean onTouch(View view, MotionEvent event) {
		scene.onSceneTouchEvent(new TouchEvent(event.getAction(), event.getX() * options.getCamera().getWidth()
				/ view.getWidth(), event.getY() * options.getCamera().getHeight() / view.getHeight()));
		return true;
	}
}
