/*
 * Adds nothing to Sprite: the constructor passes position and region straight through.
 */
package com.melsavan.carracing.customs;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MySprite extends Sprite {

	public MySprite(float x, float y, TextureRegion region) {
		super(x, y, region);
	}
}
