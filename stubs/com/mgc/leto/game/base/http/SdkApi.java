// Stand-in for the mini-game SDK's SdkApi, not the real SDK: the SDK's server endpoints. Its server can't be had: every endpoint
// lies under one base URL, the system property leto.api.base (default http://127.0.0.1:8765/leto/), where the
// project's stand-in server answers.
package com.mgc.leto.game.base.http;

public class SdkApi {
    public static String base() {
        String base = System.getProperty("leto.api.base", "http://127.0.0.1:8765/leto/");
        return base.endsWith("/") ? base : base + "/";
    }

    public static String getAdSettingInfoByMobile() { return base() + "ad/setting"; }

    public static String getbiddingadsettinginfo() { return base() + "ad/bidding"; }

    public static String getDefaultVideo() { return base() + "ad/defaultVideo"; }

    public static String getIntegralWallTaskList() { return base() + "ad/integralWall"; }

    public static String getHytechAd() { return base() + "ad/hytech"; }

    public static String getJooMobAd() { return base() + "ad/joomob"; }

    public static String getLightningBoxAd() { return base() + "ad/lightning"; }

    public static String getYikeAd() { return base() + "ad/yike"; }

    public static String getSearchWord() { return base() + "game/searchWord"; }

    public static String searchGame() { return base() + "game/search"; }

    public static String getGameInfo() { return base() + "game/info"; }

    public static String getGuessYouLike() { return base() + "game/guessYouLike"; }

    public static String getUserProperty() { return base() + "user/property"; }

    public static String reportLadderScore() { return base() + "game/ladderScore"; }

    public static String getSendCode() { return base() + "user/sendCode"; }

    /** Coin services: addCoin, addCoinByCredit, preAddCoin, getUserCoin, ... */
    public static String coin(String action) { return base() + "coin/" + action; }
}
