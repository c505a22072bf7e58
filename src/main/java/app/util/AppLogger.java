package app.util;

import android.util.Log;

/**
 * Log lines of the report uploader, under one tag.
 */
public class AppLogger {

    private static final String TAG = "AppReport";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
