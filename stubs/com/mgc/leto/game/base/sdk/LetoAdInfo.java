// Stand-in for the mini-game SDK's LetoAdInfo, not the real SDK: what the app is told about one ad.
package com.mgc.leto.game.base.sdk;

public class LetoAdInfo {
    private int adPlatformId;
    private String adPlatform;
    private String adAppId;
    private String adPlaceId;
    private String adsourceId;
    private int adSourceIndex = -1;
    private boolean isDefault;
    private boolean videoPlayEnd;
    private String requestTag;

    public void setAdPlatformId(int adPlatformId) { this.adPlatformId = adPlatformId; }

    public String getAdPlatform() { return adPlatform; }

    public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }

    public void setAdAppId(String adAppId) { this.adAppId = adAppId; }

    public void setAdPlaceId(String adPlaceId) { this.adPlaceId = adPlaceId; }

    public void setAdsourceId(String adsourceId) { this.adsourceId = adsourceId; }

    /** The config's place in the ad strategy; -1 when it is the last or none. */
    public int getAdSourceIndex() { return adSourceIndex; }

    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }

    public void setVideoPlayEnd(boolean videoPlayEnd) { this.videoPlayEnd = videoPlayEnd; }

    public void setRequestTag(String requestTag) { this.requestTag = requestTag; }
}
