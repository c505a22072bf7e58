/*
 * Returns one fixed HTTPS game-token endpoint, not built from the API host.
 */
package com.cmcm.cmgame.account;

public class TokenUrls {

    /**
     * 获得GameToken 地址
     * @return URL
     */
    public static String getTokenUrl() {
        return "https://gamepay.vendor.example/v1/thirdgame/getToken";
    }
}
