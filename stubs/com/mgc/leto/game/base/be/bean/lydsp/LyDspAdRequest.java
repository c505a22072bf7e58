// Stand-in for the mini-game SDK's LyDspAdRequest, not the real SDK: a LyDsp ad request.
package com.mgc.leto.game.base.be.bean.lydsp;

public class LyDspAdRequest {
    private LyDspAppInfo app_info;
    private LyDspDeviceInfo device_info;
    private LyDspNetworkInfo network_info;

    public void setApp_info(LyDspAppInfo app_info) { this.app_info = app_info; }

    public void setDevice_info(LyDspDeviceInfo device_info) { this.device_info = device_info; }

    public void setNetwork_info(LyDspNetworkInfo network_info) { this.network_info = network_info; }
}
