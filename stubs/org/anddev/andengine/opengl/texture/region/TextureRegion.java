// Plain engine stand-in.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.*;

public class TextureRegion {
	private final int width, height;

	/**
	 * Keeps only the size; atlas and position are ignored.
	 */
	public TextureRegion(BitmapTextureAtlas atlas, int x, int y, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() { return width; }
	public int getHeight() { return height; }
}
