package app.step;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * What TodayStepCounter keeps between sensor events, process starts and reboots: the day's total, the sensor
 * reading it last counted from (offset), the last reading seen, when the total was last saved (the exit time),
 * the phone's boot time and the steps already reported to the server today.
 */
public final class StepPrefs {
    private static final String PREF_NAME = "today_step";

    private StepPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** When the phone was last booted (wall clock, ms). */
    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** The boot time saved by saveLastBootTime; 0 before the first. */
    public static long getLastBootTime(Context context) {
        return prefs(context).getLong("last_boot_time", 0);
    }

    public static void saveLastBootTime(Context context) {
        prefs(context).edit().putLong("last_boot_time", getBootTime()).apply();
    }

    public static int getAddedStep(Context context) {
        return prefs(context).getInt("added_step", 0);
    }

    /** Saves the day's total and the time, which getExitTime answers. */
    public static void saveAddedStep(Context context, int step) {
        prefs(context).edit().putInt("added_step", step).putLong("exit_time", System.currentTimeMillis()).apply();
    }

    public static int getStepOffset(Context context) {
        return prefs(context).getInt("step_offset", 0);
    }

    public static void saveStepOffset(Context context, int offset) {
        prefs(context).edit().putInt("step_offset", offset).apply();
    }

    /** The last sensor reading seen; -1 before the first (first use). */
    public static int getLastSensorStep(Context context) {
        return prefs(context).getInt("last_sensor_step", -1);
    }

    public static void saveLastSensorStep(Context context, int step) {
        prefs(context).edit().putInt("last_sensor_step", step).apply();
    }

    /** When the day's total was last saved (ms); 0 before the first. */
    public static long getExitTime(Context context) {
        return prefs(context).getLong("exit_time", 0);
    }

    public static void saveServerTotalStep(Context context, int step) {
        prefs(context).edit().putInt("server_total_step", step).apply();
    }
}
