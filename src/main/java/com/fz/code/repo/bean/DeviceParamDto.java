/*
 * Carries ten device and install values, all as Strings, through one getter and one setter per
 * field that store and return each value unchanged. Nothing is validated, defaulted or derived, so
 * an unset field reads back as null and empty or odd text is kept as given.
 */
package com.fz.code.repo.bean;

public class DeviceParamDto {

    private String channel;
    private String coid;
    private String ncoid;
    private String unionId;
    private String appVersion;
    /**
     * No nonce or timestamp is generated here. Both stay null until a caller sets them, and the
     * timestamp is text, so its format is whatever the caller chose.
     */
    private String nonce;
    private String oaid;
    private String timestamp;

    /**
     * imei and androidId are declared apart from the rest but are handled the same way, with no
     * checks.
     */
    private String imei;

    private String androidId;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getNcoid() {
        return ncoid;
    }

    public void setNcoid(String ncoid) {
        this.ncoid = ncoid;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
