package com.cmcm.cmgame.gamedata;

/**
 * What the host app tells the SDK at init: its app id and which SDK features it turns on.
 */
public class CmGameAppInfo {
    private String appId = "";
    private String parentUid = "";
    private String recommendTip = "";
    private boolean testEnv;
    private boolean loginEnabled;
    private boolean shareEnabled;
    private boolean bindEnabled;
    private boolean recommendEnabled = true;
    private boolean playTimeReportEnabled = true;
    private boolean iapSupported;

    public String getAppId() {
        return appId;
    }

    public CmGameAppInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getParentUid() {
        return parentUid;
    }

    public CmGameAppInfo setParentUid(String parentUid) {
        this.parentUid = parentUid;
        return this;
    }

    /**
     * Text shown on the quit dialog (HTML allowed).
     */
    public String getRecommendTip() {
        return recommendTip;
    }

    public CmGameAppInfo setRecommendTip(String recommendTip) {
        this.recommendTip = recommendTip;
        return this;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public CmGameAppInfo setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
        return this;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public CmGameAppInfo setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
        return this;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public CmGameAppInfo setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
        return this;
    }

    public boolean isBindEnabled() {
        return bindEnabled;
    }

    public CmGameAppInfo setBindEnabled(boolean bindEnabled) {
        this.bindEnabled = bindEnabled;
        return this;
    }

    public boolean isRecommendEnabled() {
        return recommendEnabled;
    }

    public CmGameAppInfo setRecommendEnabled(boolean recommendEnabled) {
        this.recommendEnabled = recommendEnabled;
        return this;
    }

    public boolean isPlayTimeReportEnabled() {
        return playTimeReportEnabled;
    }

    public CmGameAppInfo setPlayTimeReportEnabled(boolean playTimeReportEnabled) {
        this.playTimeReportEnabled = playTimeReportEnabled;
        return this;
    }

    public boolean isIapSupported() {
        return iapSupported;
    }

    public CmGameAppInfo setIapSupported(boolean iapSupported) {
        this.iapSupported = iapSupported;
        return this;
    }
}
