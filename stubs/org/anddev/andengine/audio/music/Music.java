// Plain engine stand-in.
package org.anddev.andengine.audio.music;

public class Music {
	private boolean playing;

	public void play() { playing = true; }
	public void pause() { playing = false; }
	public boolean isPlaying() { return playing; }
	/**
	 * Looping is ignored here; AndEngine's Music sets it on its MediaPlayer.
	 */
	public void setLooping(boolean looping) {}
}
