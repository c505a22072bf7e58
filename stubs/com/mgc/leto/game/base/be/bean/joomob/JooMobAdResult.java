// Stand-in for the mini-game SDK's JooMobAdResult, not the real SDK: a JooMob response, as that platform sends it.
package com.mgc.leto.game.base.be.bean.joomob;

public class JooMobAdResult {
    private int res;
    private String msg;

    public int getRes() { return res; }

    public String getMsg() { return msg; }
}
