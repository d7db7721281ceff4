// Plain engine stand-in.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.*;
import org.anddev.andengine.input.touch.*;
import org.anddev.andengine.opengl.texture.region.*;

public class Sprite extends Entity {
	private final TextureRegion region;

	public Sprite(float x, float y, TextureRegion region) {
		super(x, y);
		this.region = region;
	}

	public float getWidth() { return region.getWidth(); }
	public float getHeight() { return region.getHeight(); }
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) { return false; }

	/**
	 * Plain unscaled box overlap; AndEngine also takes rotation and scale into account.
	 */
	public boolean collidesWith(Sprite other) {
		return getX() < other.getX() + other.getWidth() && other.getX() < getX() + getWidth()
				&& getY() < other.getY() + other.getHeight() && other.getY() < getY() + getHeight();
	}

	public boolean contains(float x, float y) {
		return x >= getX() && x < getX() + getWidth() && y >= getY() && y < getY() + getHeight();
	}
}
