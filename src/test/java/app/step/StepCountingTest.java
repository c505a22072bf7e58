package app.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Calendar;

import app.util2.DateUtils;
import app.util2.MoneyPrefs;

/**
 * The day's steps from the step sensor, counted from the boot (the manifest's boot receiver) and kept in StepPrefs
 * across a reboot and a day change.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {
    private static final long HOUR = 3600_000L;
    private Application app;
    private ShadowSensorManager sensors;
    private final Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    @Before
    public void bootWithStepSensor() {
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(stepSensor);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int walk(int sensorReading) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepSensor)
                .setValues(new float[]{sensorReading}).build());
        return new TodayStepCounter(app, null).getCurrentStep();
    }

    private SharedPreferences.Editor saved() {
        return app.getSharedPreferences("today_step", Context.MODE_PRIVATE).edit();
    }

    @Test
    public void stepsAfterBootAreCountedOnceMoreThanFiveBuildUp() {
        assertEquals(0, walk(1000));
        assertEquals(10, walk(1010));
        assertEquals(10, walk(1013));
        assertEquals(17, walk(1017));
        assertEquals(17, walk(1017));
    }

    @Test
    public void aRebootTheSameDayAddsTheStepsSinceBoot() {
        walk(1000);
        assertEquals(40, walk(1040));
        saved().putLong("last_boot_time", StepPrefs.getBootTime() - HOUR).commit();
        assertEquals(40 + 30, walk(30));
        assertEquals(40 + 50, walk(50));
    }

    @Test
    public void aNewDayAfterTwoDaysAwayStartsFromNothing() {
        walk(1000);
        walk(1500);
        MoneyPrefs.putString(app, "step_today", DateUtils.getYearMonthDay(System.currentTimeMillis() - 24 * HOUR));
        saved().putLong("exit_time", System.currentTimeMillis() - 50 * HOUR).commit();
        assertEquals(0, walk(9000));
        assertEquals(20, walk(9020));
    }

    /** Across a reboot and a new day, the steps since boot are spread over the hours away; today's share counts once. */
    @Test
    public void aRebootOverNightCountsTodaysShareOfTheStepsOnce() {
        walk(1000);
        walk(1500);
        MoneyPrefs.putString(app, "step_today", DateUtils.getYearMonthDay(System.currentTimeMillis() - 24 * HOUR));
        saved().putLong("exit_time", System.currentTimeMillis() - 30 * HOUR)
                .putLong("last_boot_time", StepPrefs.getBootTime() - 30 * HOUR).commit();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        walk(3000);
        assertEquals(3000 / 30 * hour + 10, walk(3010));
    }
}
