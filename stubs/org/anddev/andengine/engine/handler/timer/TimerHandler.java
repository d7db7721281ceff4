// Plain engine stand-in.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.*;

public class TimerHandler implements IUpdateHandler {
	private final ITimerCallback callback;
	private float secondsLeft;

	/**
	 * Ignores autoReset and fires once, where AndEngine would rearm the timer.
	 */
	public TimerHandler(float seconds, boolean autoReset, ITimerCallback callback) {
		secondsLeft = seconds;
		this.callback = callback;
	}

	public void onUpdate(float secondsElapsed) {
		if (secondsLeft > 0 && (secondsLeft -= secondsElapsed) <= 0)
			callback.onTimePassed(this);
	}

	public void reset() {}
}
