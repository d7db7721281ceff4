// Plain engine stand-in.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	public static StrokeFont createStrokeFromAsset(BitmapTextureAtlas atlas, Context context, String path,
			float size, boolean antiAlias, int color, float strokeWidth, int strokeColor) {
		Typeface.createFromAsset(context.getAssets(), path);
		return new StrokeFont();
	}
}
