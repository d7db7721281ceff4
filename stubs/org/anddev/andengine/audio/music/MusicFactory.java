// Plain engine stand-in.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) { assetBasePath = path; }

	public static Music createMusicFromAsset(MusicManager manager, Context context, String name) throws IOException {
		context.getAssets().open(assetBasePath + name).close();
		return new Music();
	}
}
