/*
 * Registers for accelerometer events on start() and computes the magnitude of each reading. A
 * reading above the threshold fires the listener, at most once a second.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Watches the accelerometer between start() and stop() and reports a shake to its listener. */
public class ShakeDetector implements SensorEventListener {
	public interface OnShakeListener {
		void onShake();
	}

	/**
	 * 2.5 g, about 24.5 m/s². The reading includes gravity, so a device at rest reads near 9.8.
	 */
	private static final float SHAKE_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
	/**
	 * Milliseconds that must pass after a reported shake before another one is reported.
	 */
	private static final long SHAKE_INTERVAL = 1000;
	private final SensorManager sensorManager;
	private OnShakeListener listener;
	private long lastShake;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void start() {
		// Without a sensor service or an accelerometer, start() registers nothing, and no shake is
		// ever reported.
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		long now = System.currentTimeMillis();
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && now - lastShake > SHAKE_INTERVAL) {
			lastShake = now;
			if (listener != null) {
				listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
