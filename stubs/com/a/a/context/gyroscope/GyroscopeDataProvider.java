// Stand-in for the scene engine: hands the gyroscope's turns to its observers.
package com.a.a.context.gyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class GyroscopeDataProvider implements SensorEventListener {
    private final SensorManager sensors;
    private final List<GyroScroller> observers = new ArrayList<GyroScroller>();
    private long lastTime;

    public GyroscopeDataProvider(Context context) {
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerObserver(GyroScroller observer) {
        observers.add(observer);
        listen(true);
    }

    /** Listens to the gyroscope while there are observers and the scene runs. */
    public void listen(boolean on) {
        sensors.unregisterListener(this);
        if (on && !observers.isEmpty()) {
            lastTime = 0;
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void clearObservers() {
        sensors.unregisterListener(this);
        observers.clear();
    }

    /** Turn rates (rad/s) times the time since the last event. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float dtS = lastTime == 0 ? 0 : (event.timestamp - lastTime) / 1e9f;
        lastTime = event.timestamp;
        for (GyroScroller o : observers) {
            o.onTurn(event.values[0] * dtS, event.values[1] * dtS);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
