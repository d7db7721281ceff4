// Plain engine stand-in.
package org.anddev.andengine.opengl.font;

import android.content.*;
import android.graphics.*;

import org.anddev.andengine.opengl.texture.atlas.bitmap.*;

public class FontFactory {
	public static StrokeFont createStrokeFromAsset(BitmapTextureAtlas atlas, Context context, String path,
			float size, boolean antiAlias, int color, float strokeWidth, int strokeColor) {
		// Only loads the typeface; size, colours and stroke are ignored here.
		Typeface.createFromAsset(context.getAssets(), path);
		return new StrokeFont();
	}
}
