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

    /**
     * Text shown on the quit dialog (HTML allowed).
     */
    public String getRecommendTip() {
        return recommendTip;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isBindEnabled() {
        return bindEnabled;
    }

    public boolean isRecommendEnabled() {
        return recommendEnabled;
    }

    public boolean isPlayTimeReportEnabled() {
        return playTimeReportEnabled;
    }

    public boolean isIapSupported() {
        return iapSupported;
    }
}
