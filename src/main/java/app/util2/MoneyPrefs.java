package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Free-form string settings by key, kept in the same preferences file as SportMoneyPrefs.
 */
public class MoneyPrefs {

    private static final String PREF_NAME = "fz_sport_money_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
