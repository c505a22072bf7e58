package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.ad.GameAdSource;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

/**
 * The ad ids and sizes of the current ad config; null (or 0) when no config is loaded.
 */
public class GameDataConfig {

    private static CmGameAdConfig config() {
        return GameAdSource.getAdConfig();
    }

    public static String getRewardVideoId() {
        return config() == null ? null : config().getRewardVideoId();
    }

    public static String getFullVideoId() {
        return config() == null ? null : config().getFullVideoId();
    }

    public static String getExpressInteractionId() {
        return config() == null ? null : config().getExpressInteractionId();
    }

    public static String getExpressBannerId() {
        return config() == null ? null : config().getExpressBannerId();
    }

    public static String getNativeBannerId() {
        return config() == null ? null : config().getNativeBannerId();
    }

    public static String getInterstitialAdId() {
        return config() == null ? null : config().getInterstitialId();
    }

    /**
     * The game-list template interstitial's id.
     */
    public static String getGameListInteractionId() {
        return config() == null ? null : config().getGameListInteractionId();
    }

    /**
     * The loading template interstitial's id on GDT.
     */
    public static String getTemplateAdId() {
        return config() == null ? null : config().getTemplateInterstitialId();
    }

    /**
     * The loading template interstitial's id on CSJ.
     */
    public static String getCsjAdId() {
        return config() == null ? null : config().getCsjTemplateInterstitialId();
    }

    public static String getGdtAppId() {
        return config() == null ? null : config().getGdtAppId();
    }

    public static int getGdtPriority() {
        return config() == null ? 0 : config().getGdtPriority();
    }

    /**
     * Size of the game-list template interstitial.
     */
    public static CmGameAdConfig.ExpressSize getConfig() {
        return config() == null ? null : config().getGameListInteractionSize();
    }

    public static CmGameAdConfig.ExpressSize getExpressBannerConfig() {
        return config() == null ? null : config().getExpressBannerSize();
    }

    public static CmGameAdConfig.ExpressSize getExpressInteractionConfig() {
        return config() == null ? null : config().getExpressInteractionSize();
    }
}
