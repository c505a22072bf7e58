// Stand-in for the mini-game SDK's ThirdUser, not the real SDK: the host app's user as the SDK knows it.
package com.mgc.leto.game.base.bean;

public class ThirdUser {
    private final String guid;
    private final String token;

    public ThirdUser(String guid, String token) {
        this.guid = guid;
        this.token = token;
    }

    public String getGuid() {
        return guid;
    }

    public String getToken() {
        return token;
    }
}
