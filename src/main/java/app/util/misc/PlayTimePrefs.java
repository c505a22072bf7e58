/*
 * Keeps a running per-day total of play time and a flag for third-party toast logs in one private
 * SharedPreferences file named after this class. init must run first to open that file; the
 * play-time total is stored under a key ending in the current yyyyMMdd date, so each calendar day
 * accumulates separately.
 */
package app.util.misc;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用内设置类
 */
public class PlayTimePrefs {

    public static SharedPreferences prefs;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * Only the first call opens the preferences; later calls, even with another Context, keep the
     * existing instance.
     */
    public static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PlayTimePrefs.class.getName(), Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取今天数据的key
     * @return
     */
    private static String getTodayKey() {
        return sdf.format(new Date());
    }

    /**
     * Unlike the other accessors this one does not check prefs, so calling it before init throws
     * NullPointerException; a day with no entry reads as 0.
     */
    public static long getTodayPlayTime() {
        String todayKey = "prfs_today_play_total_time_" + getTodayKey();
        return prefs.getLong(todayKey,0);
    }

    /**
     * 添加游戏时长
     * @param milliElapsedTime
     */
    public static void addPlayTime(long milliElapsedTime) {
        if (prefs != null) {
            String todayKey = "prfs_today_play_total_time_" + getTodayKey();
            long lastPlayTime = getTodayPlayTime();
            // apply writes asynchronously; the new total is the stored total plus the elapsed
            // milliseconds, e.g. 60000 stored plus 1500 gives 61500.
            prefs.edit().putLong(todayKey,lastPlayTime + milliElapsedTime).apply();
        }
    }


    /**
     * 是否显示第三方客户端的Toast日志
     * @return
     */
    public static boolean isThirdPartyToastEnabled() {
        // Defaults to true both when the flag was never set and when init has not run.
        return prefs != null ? prefs.getBoolean("prfs_thirdparty_show_toast", true) : true;
    }

    public static void setThirdPartyToastEnabled(boolean enabled) {
        if (prefs != null) 
            prefs.edit().putBoolean("prfs_thirdparty_show_toast", enabled).apply();
    }

}
