// Plain engine stand-in.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.*;

public class BitmapTextureAtlas {
	/**
	 * Ignores every argument, whereas AndEngine rejects sizes that are not powers of two.
	 */
	public BitmapTextureAtlas(int width, int height, TextureOptions options) {}
}
