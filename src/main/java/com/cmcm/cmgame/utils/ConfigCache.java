package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small persistent key/value store for values the SDK draws once and keeps, such as A/B buckets.
 */
public class ConfigCache {
    private static final ConfigCache instance = new ConfigCache();

    public static ConfigCache getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences("cmgamesdk_config_cache", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().putInt(key, value).apply();
    }
}
