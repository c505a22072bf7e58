package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file. Before init (no context) reads give the default and writes are
 * dropped.
 */
public class PreferencesUtils {
    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences("cmgamesdk_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Debug switch: every log line goes to logcat and to the log file.
     */
    public static boolean isWriteLogOpen() {
        return getBoolean("key_write_log_open", false);
    }

    /**
     * Whether the game's first resource packet may be used (on unless switched off).
     */
    public static boolean isFirstPackageOpen() {
        return getBoolean("key_first_package_open", true);
    }
}
