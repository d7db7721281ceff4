// Plain engine stand-in.
package org.anddev.andengine.audio.sound;

public class Sound {
	private float volume = 1;

	/**
	 * Plays nothing; AndEngine's Sound plays through a SoundPool.
	 */
	public void play() {}
	public float getVolume() { return volume; }
	public void setVolume(float volume) { this.volume = volume; }
}
