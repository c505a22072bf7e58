// Stand-in for the mini-game SDK's SdkConstant, not the real SDK: SDK-wide values. No device registration runs, so deviceBean stays null.
package com.mgc.leto.game.base.http;

public class SdkConstant {
    public static String MGC_APPID = "";
    public static DeviceBean deviceBean;

    public static class DeviceBean {
        private String userua;

        public String getUserua() {
            return userua;
        }
    }
}
