// Stand-in for the mini-game SDK's SharePreferencesUtil, not the real SDK: the SDK's shared preferences.
package com.mgc.leto.game.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtil {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("leto_sp", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
