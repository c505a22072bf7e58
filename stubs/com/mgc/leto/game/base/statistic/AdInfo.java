// Stand-in for the mini-game SDK's AdInfo, not the real SDK: the ad part of a statistics log.
package com.mgc.leto.game.base.statistic;

public class AdInfo {
    private int ad_type;
    private int action_type;
    private int origin;
    private String app_id;
    private String channel_id;
    private String mobile;

    public void setAd_type(int ad_type) { this.ad_type = ad_type; }

    public void setAction_type(int action_type) { this.action_type = action_type; }

    public void setOrigin(int origin) { this.origin = origin; }

    public void setApp_id(String app_id) { this.app_id = app_id; }

    public void setChannel_id(String channel_id) { this.channel_id = channel_id; }

    public void setMobile(String mobile) { this.mobile = mobile; }
}
