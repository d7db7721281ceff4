// Plain engine stand-in.
package org.anddev.andengine.audio.music;

import android.content.*;

import java.io.*;

public class MusicFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) { assetBasePath = path; }

	public static Music createMusicFromAsset(MusicManager manager, Context context, String name) throws IOException {
		// Only checks that the asset opens and loads no audio, unlike AndEngine.
		context.getAssets().open(assetBasePath + name).close();
		return new Music();
	}
}
