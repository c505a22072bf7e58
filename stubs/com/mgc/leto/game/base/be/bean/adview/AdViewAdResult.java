// Stand-in for the mini-game SDK's AdViewAdResult, not the real SDK: an AdView response, as that platform sends it.
package com.mgc.leto.game.base.be.bean.adview;

public class AdViewAdResult {
    /** 1 when ads came back. */
    public int res;
}
