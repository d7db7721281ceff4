// Plain engine stand-in.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	public final int width, height;

	public BitmapTextureAtlas(int width, int height, TextureOptions options) {
		this.width = width;
		this.height = height;
	}
}
