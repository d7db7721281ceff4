// Plain engine stand-in.
package org.anddev.andengine.entity.scene;

import java.util.*;

import org.anddev.andengine.engine.handler.*;
import org.anddev.andengine.entity.*;
import org.anddev.andengine.entity.scene.background.*;
import org.anddev.andengine.entity.sprite.*;
import org.anddev.andengine.input.touch.*;

public class Scene {
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();
	private final ArrayList<Sprite> touchAreas = new ArrayList<>();

	/**
	 * Children and background are dropped here, so nothing is drawn, unlike AndEngine's Scene,
	 * which keeps and draws them.
	 */
	public void attachChild(Entity child) {}
	public void setBackground(SpriteBackground background) {}
	public void registerUpdateHandler(IUpdateHandler handler) { updateHandlers.add(handler); }
	public void unregisterUpdateHandler(IUpdateHandler handler) { updateHandlers.remove(handler); }
	public void registerTouchArea(Sprite area) { touchAreas.add(area); }

	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<>(updateHandlers))
			handler.onUpdate(secondsElapsed);
	}

	public boolean onSceneTouchEvent(TouchEvent event) {
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			Sprite area = touchAreas.get(i);
			if (area.contains(event.getX(), event.getY())
					&& area.onAreaTouched(event, event.getX() - area.getX(), event.getY() - area.getY()))
				return true;
		}
		return false;
	}
}
