/*
 * Integrates the gyroscope's angular speed around the device's y axis into an angle clamped to
 * plus or minus π/9, and pushes that angle as a progress value to each registered panorama view.
 * register gets the sensor service only once and resets the timestamp, so the first event after
 * registering only records the time; each later event adds speed times elapsed seconds. addView
 * gives a view the current progress at once, and removeView stops its updates. The LinkedHashSet
 * keeps views in insertion order and ignores a view added twice.
 */
package com.lannetia.cecommon.thirdparty.panorama;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Adds up the gyroscope's turn around the device's vertical axis, within plus or minus
 * {@link #MAX_ROTATE_RADIAN}, and hands it to every {@link PanoramaImageView} that uses this
 * observer as a progress from -1 (turned fully left) to 1 (turned fully right).
 */
public class GyroscopeObserver implements SensorEventListener {
    /**
     * π/9 is 20 degrees; progress is rotateRadian divided by this, so a turn of π/18 (10 degrees)
     * gives 0.5.
     */
    static final double MAX_ROTATE_RADIAN = Math.PI / 9;
    /**
     * Sensor timestamps are in nanoseconds, so a timestamp difference times this factor is in
     * seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;

    private SensorManager sensorManager;
    private long lastTimestamp;
    private double rotateRadian;
    private final Set<PanoramaImageView> views = new LinkedHashSet<>();

    public void register(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        // Zero means "no previous event", so the first sample after registering does not count the
        // time spent unregistered as turning.
        lastTimestamp = 0;
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    void addView(PanoramaImageView view) {
        views.add(view);
        view.setProgress((float) (rotateRadian / MAX_ROTATE_RADIAN));
    }

    void removeView(PanoramaImageView view) {
        views.remove(view);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            // Example: values[1] = 0.5 rad/s with events 20,000,000 ns apart adds 0.5 × 0.02 =
            // 0.01 rad.
            rotateRadian += event.values[1] * (event.timestamp - lastTimestamp) * NS2S;
            // The clamp keeps progress within -1..1, and turning back moves the image at once
            // instead of first unwinding a turn beyond the limit.
            rotateRadian = Math.max(-MAX_ROTATE_RADIAN, Math.min(MAX_ROTATE_RADIAN, rotateRadian));
            for (PanoramaImageView view : views) {
                view.setProgress((float) (rotateRadian / MAX_ROTATE_RADIAN));
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
