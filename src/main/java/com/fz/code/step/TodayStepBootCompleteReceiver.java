package com.fz.code.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.step.TodayStepCounter;

/**
 * Starts counting the day's steps when the phone has booted (the manifest's filter): a TodayStepCounter on the step sensor for as long
 * as the process lives, so that the first readings after a reboot are counted as such (the step page shows them).
 */
public class TodayStepBootCompleteReceiver extends BroadcastReceiver {
    private final static String TAG = "BootCompleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sensorManager.registerListener(new TodayStepCounter(app, null), sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
