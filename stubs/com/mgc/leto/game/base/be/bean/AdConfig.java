// Stand-in for the mini-game SDK's AdConfig, not the real SDK: one ad source of the ad configuration.
package com.mgc.leto.game.base.be.bean;

public class AdConfig {
    public int id;
    /** 1 for a platform SDK ad, 2 for an ad fetched through an API. */
    public int type;
    public String platform;
    public String app_id;
    public String banner_pos_id;
    public String interstitial_pos_id;
    private String feed_pos_id;
    private String video_pos_id;
    private String video_horizontal_pos_id;
    private String pack;
    private int ecpmPrice;
    private int self_render;
    private boolean isDefault;
    private int adType;
    private int show_times;
    private int strategyIndex;
    private String requestTag;
    private int mgcWidth;
    private int mgcHeight;
    private int mgcLeft;
    private int mgcTop;
    private int mgcAdInterval;

    public String getPlatform() {
        return platform;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getBanner_pos_id() {
        return banner_pos_id;
    }

    public String getInterstitial_pos_id() {
        return interstitial_pos_id;
    }

    public String getFeed_pos_id() {
        return feed_pos_id;
    }

    public String getVideo_pos_id() {
        return video_pos_id;
    }

    public String getVideo_horizontal_pos_id() {
        return video_horizontal_pos_id;
    }

    public String getPack() {
        return pack;
    }

    public int getEcpmPrice() {
        return ecpmPrice;
    }

    /** 1 when the app draws the ad itself, 0 when the platform renders a template. */
    public int getSelf_render() {
        return self_render;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getShow_times() {
        return show_times;
    }

    public void setShow_times(int show_times) {
        this.show_times = show_times;
    }

    public int getStrategyIndex() {
        return strategyIndex;
    }

    public void setStrategyIndex(int strategyIndex) {
        this.strategyIndex = strategyIndex;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setMgcWidth(int mgcWidth) {
        this.mgcWidth = mgcWidth;
    }

    public void setMgcHeight(int mgcHeight) {
        this.mgcHeight = mgcHeight;
    }

    public void setMgcLeft(int mgcLeft) {
        this.mgcLeft = mgcLeft;
    }

    public void setMgcTop(int mgcTop) {
        this.mgcTop = mgcTop;
    }

    public void setMgcAdInterval(int mgcAdInterval) {
        this.mgcAdInterval = mgcAdInterval;
    }
}
