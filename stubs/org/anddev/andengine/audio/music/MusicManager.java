// Plain engine stand-in.
package org.anddev.andengine.audio.music;

public class MusicManager {}
