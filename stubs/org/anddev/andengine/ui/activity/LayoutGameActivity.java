// Plain engine stand-in.
package org.anddev.andengine.ui.activity;

import android.app.*;
import android.hardware.*;
import android.os.*;

import org.anddev.andengine.engine.*;
import org.anddev.andengine.entity.scene.*;
import org.anddev.andengine.sensor.accelerometer.*;

public abstract class LayoutGameActivity extends Activity {
	private Engine engine;

	public abstract Engine onLoadEngine();
	public abstract void onLoadResources();
	public abstract Scene onLoadScene();
	public abstract void onLoadComplete();
	protected abstract int getLayoutID();
	protected abstract int getRenderSurfaceViewID();
	public void onPauseGame() {}
	public void onResumeGame() {}
	public Engine getEngine() { return engine; }

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = onLoadEngine();
		setContentView(getLayoutID());
		findViewById(getRenderSurfaceViewID()).setOnTouchListener(engine);
		onLoadResources();
		engine.setScene(onLoadScene());
		onLoadComplete();
	}

	protected void onResume() {
		super.onResume();
		engine.start();
		onResumeGame();
	}

	protected void onPause() {
		super.onPause();
		engine.stop();
		onPauseGame();
	}

	/**
	 * Returns nothing and registers straight with the SensorManager; AndEngine's version goes
	 * through the engine and returns whether the sensor is supported.
	 */
	public void enableAccelerometerSensor(final IAccelerometerListener listener) {
		SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
		manager.registerListener(new SensorEventListener() {
			public void onSensorChanged(SensorEvent event) {
				listener.onAccelerometerChanged(new AccelerometerData(event.values));
			}
			public void onAccuracyChanged(Sensor sensor, int accuracy) {}
		}, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
}
