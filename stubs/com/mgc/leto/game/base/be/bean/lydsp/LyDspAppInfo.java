// Stand-in for the mini-game SDK's LyDspAppInfo, not the real SDK: the app part of a LyDsp ad request.
package com.mgc.leto.game.base.be.bean.lydsp;

public class LyDspAppInfo {
    public String app_id;
    public String app_version;
    public String ad_type_id;
    public int floor_price;
}
