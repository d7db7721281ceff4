/*
 * Shared constants: the preferences file name, the fixed 480 by 800 camera size, and the subject
 * and body text used when sharing a score.
 */
package com.melsavan.carracing;

public interface GameConstants {
	public static final String PREFS_NAME = "DataFile";

	public static final int CAMERA_WIDTH = 480, CAMERA_HEIGHT = 800;

	public static final String EMAIL_SUBJECT = "Car Racing Lite";
	public static final String EMAIL_MESSAGE = " Playing \"Car Racing Lite\" on Android. \nhttps://play.google.com/store/apps/details?id=com.melsavan.carracing";
}
