// Stand-in for the mini-game SDK's TimeUtil, not the real SDK: time spans.
package com.mgc.leto.game.base.utils;

public class TimeUtil {
    /** Whether the two times in milliseconds lie less than thirty minutes apart. */
    public static boolean isThirtyBetween(long time1, long time2) {
        return Math.abs(time2 - time1) < 30 * 60 * 1000L;
    }
}
