// Stand-in for the mini-game SDK's HytechAdResult, not the real SDK: a Hytech response, in the stand-in's plain form: success and
// its ads (in the form of AdViewAdResult.Ad).
package com.mgc.leto.game.base.be.bean.hytech;

import com.mgc.leto.game.base.be.bean.adview.AdViewAdResult;

import java.util.List;

public class HytechAdResult {
    private boolean success;
    private List<AdViewAdResult.Ad> ads;

    public boolean isSuccess() { return success; }

    public List<AdViewAdResult.Ad> getAds() { return ads; }
}
