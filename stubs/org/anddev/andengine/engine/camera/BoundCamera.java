// Plain engine stand-in.
package org.anddev.andengine.engine.camera;

public class BoundCamera {
	private final float width, height;

	/**
	 * Keeps only the size; AndEngine's camera also keeps its position.
	 */
	public BoundCamera(float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() { return width; }
	public float getHeight() { return height; }
}
