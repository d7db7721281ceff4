// Plain engine stand-in.
package org.anddev.andengine.input.touch;

import android.view.*;

/**
 * Keeps no pointer id or MotionEvent, unlike AndEngine's pooled TouchEvent.
 */
public class TouchEvent {
	private final int action;
	private final float x, y;

	public TouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public float getX() { return x; }
	public float getY() { return y; }
	public boolean isActionDown() { return action == MotionEvent.ACTION_DOWN; }
}
