// Plain engine stand-in.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.*;
import org.anddev.andengine.opengl.font.*;

public class ChangeableText extends Entity {
	private String text;

	public ChangeableText(float x, float y, StrokeFont font, String text) {
		super(x, y);
		this.text = text;
	}

	/**
	 * Only stores the string here, whereas AndEngine also updates the rendered glyphs.
	 */
	public void setText(String text) { this.text = text; }
	public String getText() { return text; }
}
