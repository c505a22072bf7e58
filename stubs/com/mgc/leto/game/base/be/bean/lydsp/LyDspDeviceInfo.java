// Stand-in for the mini-game SDK's LyDspDeviceInfo, not the real SDK: the device part of a LyDsp ad request.
package com.mgc.leto.game.base.be.bean.lydsp;

public class LyDspDeviceInfo {
    private String imei;
    private String imsi;
    private String android_id;
    private String mac;
    private int device_type;
    private int os;
    private String os_version;
    private String vendor;
    private String model;
    private String screen_size;

    public void setImei(String imei) { this.imei = imei; }

    public void setImsi(String imsi) { this.imsi = imsi; }

    public void setAndroid_id(String android_id) { this.android_id = android_id; }

    public void setMac(String mac) { this.mac = mac; }

    public void setDevice_type(int device_type) { this.device_type = device_type; }

    public void setOs(int os) { this.os = os; }

    public void setOs_version(String os_version) { this.os_version = os_version; }

    public void setVendor(String vendor) { this.vendor = vendor; }

    public void setModel(String model) { this.model = model; }

    public void setScreen_size(String screen_size) { this.screen_size = screen_size; }
}
