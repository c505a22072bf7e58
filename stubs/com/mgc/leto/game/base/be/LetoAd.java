// Stand-in for the mini-game SDK's LetoAd, not the real SDK: ad switches; bidding is off.
package com.mgc.leto.game.base.be;

public class LetoAd {
    private static boolean disableLandingPage;

    public static boolean isUseBidding() {
        return false;
    }

    public static void setDisableLandingPage(boolean disable) {
        disableLandingPage = disable;
    }
}
