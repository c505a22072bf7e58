// Stand-in for the mini-game SDK's LyDspNetworkInfo, not the real SDK: the network part of a LyDsp ad request.
package com.mgc.leto.game.base.be.bean.lydsp;

public class LyDspNetworkInfo {
    private String ua;
    private int connetion_type;

    public void setUa(String ua) { this.ua = ua; }

    public void setConnetion_type(int connetion_type) { this.connetion_type = connetion_type; }
}
