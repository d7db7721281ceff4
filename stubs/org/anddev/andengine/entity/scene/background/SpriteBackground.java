// Plain engine stand-in.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.*;

public class SpriteBackground {
	/**
	 * Drops the sprite, which AndEngine draws as background.
	 */
	public SpriteBackground(Sprite sprite) {}
}
