// Plain engine stand-in.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * Both are empty here, whereas AndEngine's carry texture filter settings.
	 */
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(),
			NEAREST_PREMULTIPLYALPHA = new TextureOptions();
}
