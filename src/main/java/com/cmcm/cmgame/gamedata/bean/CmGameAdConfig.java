package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK's default ad ids and template sizes, from cmgamesdk_ad_config.json.
 */
public class CmGameAdConfig {
    @SerializedName("rewardVideoId")
    private String rewardVideoId;
    @SerializedName("fullVideoId")
    private String fullVideoId;
    @SerializedName("expressInteractionId")
    private String expressInteractionId;
    @SerializedName("expressBannerId")
    private String expressBannerId;
    @SerializedName("nativeBannerId")
    private String nativeBannerId;
    @SerializedName("interstitialId")
    private String interstitialId;
    @SerializedName("gameListInteractionId")
    private String gameListInteractionId;
    @SerializedName("templateInterstitialId")
    private String templateInterstitialId;
    @SerializedName("csjTemplateInterstitialId")
    private String csjTemplateInterstitialId;
    @SerializedName("gdtAppId")
    private String gdtAppId;
    @SerializedName("gdtPriority")
    private int gdtPriority;
    @SerializedName("expressBannerSize")
    private ExpressSize expressBannerSize;
    @SerializedName("expressInteractionSize")
    private ExpressSize expressInteractionSize;
    @SerializedName("gameListInteractionSize")
    private ExpressSize gameListInteractionSize;
    private transient boolean fromRemote;

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public String getFullVideoId() {
        return fullVideoId;
    }

    public String getExpressInteractionId() {
        return expressInteractionId;
    }

    public String getExpressBannerId() {
        return expressBannerId;
    }

    public String getNativeBannerId() {
        return nativeBannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getGameListInteractionId() {
        return gameListInteractionId;
    }

    public String getTemplateInterstitialId() {
        return templateInterstitialId;
    }

    public String getCsjTemplateInterstitialId() {
        return csjTemplateInterstitialId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public int getGdtPriority() {
        return gdtPriority;
    }

    public ExpressSize getExpressBannerSize() {
        return expressBannerSize;
    }

    public ExpressSize getExpressInteractionSize() {
        return expressInteractionSize;
    }

    public ExpressSize getGameListInteractionSize() {
        return gameListInteractionSize;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    /**
     * A template ad's size in dp.
     */
    public static class ExpressSize {
        private int express_width;
        private int express_height;

        public int getExpress_width() {
            return express_width;
        }

        public int getExpress_height() {
            return express_height;
        }
    }
}
