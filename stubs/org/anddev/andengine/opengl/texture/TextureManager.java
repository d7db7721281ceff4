// Plain engine stand-in.
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.*;

public class TextureManager {
	/**
	 * Loads nothing, unlike AndEngine.
	 */
	public void loadTextures(BitmapTextureAtlas... atlases) {}
}
