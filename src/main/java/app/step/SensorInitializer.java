package app.step;

import android.content.Context;

/**
 * Readies the counter's saved state before its first sensor event: on the first start the phone's boot time is
 * saved, so that a later boot is told apart as a reboot (TodayStepCounter compares the two).
 */
public final class SensorInitializer {
    private SensorInitializer() {
    }

    public static void initialize(Context context) {
        if (StepPrefs.getLastBootTime(context) == 0) {
            StepPrefs.saveLastBootTime(context);
        }
    }
}
