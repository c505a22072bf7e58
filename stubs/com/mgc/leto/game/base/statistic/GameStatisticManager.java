// Stand-in for the mini-game SDK's GameStatisticManager, not the real SDK: game statistics. There is no statistics server, so each log is traced
// with its fields as given.
package com.mgc.leto.game.base.statistic;

import android.content.Context;

import com.mgc.leto.game.base.trace.LetoTrace;

import java.util.Arrays;

public class GameStatisticManager {
    private static void log(String kind, String appId, int event, Object[] fields) {
        String name = event >= 0 && event < StatisticEvent.values().length ? StatisticEvent.values()[event].name() : String.valueOf(event);
        LetoTrace.d("GameStatistic", kind + " " + appId + " " + name + " " + Arrays.toString(fields));
    }

    public static void statisticGameLog(Context context, String appId, int event, Object... fields) {
        log("game", appId, event, fields);
    }

    public static void statisticBenefitLog(Context context, String appId, int event, Object... fields) {
        log("benefit", appId, event, fields);
    }

    public static void statisticCoinLog(Context context, String appId, int event, Object... fields) {
        log("coin", appId, event, fields);
    }
}
