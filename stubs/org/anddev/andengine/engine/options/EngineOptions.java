// Plain engine stand-in.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.*;
import org.anddev.andengine.engine.options.resolutionpolicy.*;

public class EngineOptions {
	public enum ScreenOrientation { PORTRAIT }

	public static class TouchOptions {
		public void setRunOnUpdateThread(boolean runOnUpdateThread) {}
	}

	public static class RenderOptions {
		public void disableExtensionVertexBufferObjects() {}
	}

	private final BoundCamera camera;

	public EngineOptions(boolean fullScreen, ScreenOrientation orientation, FillResolutionPolicy policy,
			BoundCamera camera) {
		this.camera = camera;
	}

	public void setNeedsMusic(boolean needsMusic) {}
	public void setNeedsSound(boolean needsSound) {}
	/**
	 * Fresh objects on each call with setters that do nothing, so these settings are dropped,
	 * unlike AndEngine.
	 */
	public TouchOptions getTouchOptions() { return new TouchOptions(); }
	public RenderOptions getRenderOptions() { return new RenderOptions(); }
	public BoundCamera getCamera() { return camera; }
}
