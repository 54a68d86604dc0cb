/*
 * Accelerometer shake detector whose subclasses implement onShake. attachActivity must run first:
 * it gets the SensorManager and sets both magnitudes to Earth gravity. startListening and
 * stopListening register and unregister for accelerometer events. Each event updates a decaying
 * sum of magnitude changes, and onShake fires when that sum goes above 12.
 */
package app.attachment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.fragment.app.FragmentActivity;

public abstract class ShakeDetector implements SensorEventListener {
	public float shakeDelta;
	public float lastMagnitude;
	public float previousMagnitude;
	public SensorManager sensorManager;

	public abstract void onShake();

	public final void attachActivity(FragmentActivity activity) {
		if (activity != null) {
			sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
			// Without a sensor service, sensorManager stays null and startListening and
			// stopListening do nothing.
			if (sensorManager != null) {
				shakeDelta = 0.0F;
				lastMagnitude = SensorManager.GRAVITY_EARTH;
				previousMagnitude = SensorManager.GRAVITY_EARTH;
			}
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public final void stopListening() {
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
	}

	public void startListening() {
		if (sensorManager != null)
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		previousMagnitude = lastMagnitude;
		lastMagnitude = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
		float difference = lastMagnitude - previousMagnitude;
		// Example: from delta 0, a jump from about 9.8 to 25 m/s² makes delta about 15.2, which is
		// above 12, so onShake runs. Steady readings after that shrink it by 10% per event.
		// onShake is called on every event while the value stays above 12.
		shakeDelta = shakeDelta * 0.9f + difference;
		if (shakeDelta > 12) {
			onShake();
		}
	}
}
