// Stand-in for the mini-game SDK's JooMobAdResult, not the real SDK: a JooMob response, in the stand-in's plain form: res (0 when
// ads came back), msg and its ads (in the form of AdViewAdResult.Ad).
package com.mgc.leto.game.base.be.bean.joomob;

import com.mgc.leto.game.base.be.bean.adview.AdViewAdResult;

import java.util.List;

public class JooMobAdResult {
    private int res;
    private String msg;
    private List<AdViewAdResult.Ad> ads;

    public int getRes() { return res; }

    public String getMsg() { return msg; }

    public List<AdViewAdResult.Ad> getAds() { return ads; }
}
