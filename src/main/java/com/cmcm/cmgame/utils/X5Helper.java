package com.cmcm.cmgame.utils;

/**
 * State of the X5 web engine. The app ships none, so games run in the system WebView and this stays
 * false.
 */
public class X5Helper {
    private static boolean mX5InitSuccess = false;

    public static boolean getMX5InitSuccess() {
        return mX5InitSuccess;
    }
}
