package com.cmcm.cmgame.common.utils;

import com.cmcm.cmgame.log.LogFacade;

/**
 * The cloud config's log, under the tag "gamesdk_cfg".
 */
public class GameLog {
    private static final String TAG = "gamesdk_cfg";

    public static void info(String message) {
        LogFacade.info(TAG, message);
    }

    public static void error(String message, Throwable e) {
        LogFacade.errorWithThrowable(TAG, message, e);
    }

    public static void error(Throwable e) {
        LogFacade.errorWithThrowable(TAG, String.valueOf(e.getMessage()), e);
    }
}
