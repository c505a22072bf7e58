// Stand-in for the mini-game SDK's LetoCore, not the real SDK: version facts of the stand-in.
package com.mgc.leto.game.base;

public class LetoCore {
    private static final String VERSION = "3.3.1";

    public static String getVersion() {
        return VERSION;
    }

    public static String getFrameworkVersion() {
        return VERSION;
    }

    /** No third-party toast is installed. */
    public static boolean isThirdpartyToast() {
        return false;
    }
}
