// Plain engine stand-in.
package org.anddev.andengine.entity;

public class Entity {
	private float x, y;
	private boolean visible = true;

	public Entity(float x, float y) { setPosition(x, y); }
	public float getX() { return x; }
	public float getY() { return y; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
