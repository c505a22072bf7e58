package app.util2;

import android.util.Log;

/**
 * Log lines of the ad and step code.
 */
public class AdLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log_d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
