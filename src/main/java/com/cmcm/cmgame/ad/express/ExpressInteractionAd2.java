/*
 * Loads one template interstitial ad for a given code id and shows it over the held activity once
 * it has rendered. loadAd builds or reuses an AdSlot and creates the TTAdNative loader lazily. On
 * load it takes the first ad, attaches one shared interaction listener and calls render, and that
 * listener's onRenderSuccess calls showAd. Shows, clicks, render failures and load errors are
 * reported through reportAction with the current codeId, and shows and clicks are also recorded in
 * ConfigStore under posId.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.ad.AdShowListener;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ConfigStore;

import java.util.List;

public class ExpressInteractionAd2 {
    /**
     * Used both to create the loader and to show the ad; release clears it.
     */
    private Activity activity;
    private TTAdNative adNative;
    private String codeId;
    private String reportTag = "";
    private String posId = "";
    private AdShowListener listener;
    /**
     * The most recently loaded ad, which showAd displays.
     */
    private TTNativeExpressAd expressAd;
    private AdSlot adSlot;
    /**
     * Built on the first attach and reused for every later ad until release.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressInteractionAd2(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdShowListener adShowListener) {
        this.listener = adShowListener;
    }

    public void loadAd(String str) {
        if (TextUtils.isEmpty(str)) {
            LogFacade.debug("gamesdk_GL_EI_AD", "loadInteraction codeId is empty");
            return;
        }
        LogFacade.debug("gamesdk_GL_EI_AD", "loadInteraction ADId:" + str);
        // Without a GameDataConfig the express size stays 320 wide and 0 high; with one, both
        // dimensions come from the config.
        float width = 320.0F;
        float height = 0.0F;
        if (GameDataConfig.getConfig() != null) {
            height = GameDataConfig.getConfig().getExpress_height();
            width = GameDataConfig.getConfig().getExpress_width();
        }
        // The slot is rebuilt only on first use or when the id changes. The null check
        // short-circuits, so codeId, still null on the first call, is not dereferenced. Repeating
        // an id reuses the old slot, size included.
        if (this.adSlot == null || !this.codeId.equals(str)) {
            this.adSlot = new AdSlot.Builder().setCodeId(str).setExpressViewAcceptedSize(width, height).setImageAcceptedSize(640, 320).setSupportDeepLink(true).setAdCount(1).build();
        }
        this.codeId = str;
        if (this.adNative == null) {
            try {
                this.adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.reportError("createAdNative-游戏列表模板插屏", 0, e.getMessage());
            }
            // If creating the loader failed, the error has already been reported and the load
            // stops without calling the listener.
            if (this.adNative == null) {
                return;
            }
        }
        this.adNative.loadInteractionExpressAd(this.adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String str) {
                LogFacade.debug("gamesdk_GL_EI_AD", "loadInteraction  onError - code: " + i + " message: " + str);
                // Code 21 marks a load error for this slot.
                ExpressInteractionAd2.this.reportAction((byte) 21);
                ErrorReporter.reportError("onError-游戏列表模板插屏", i, str);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty list does nothing. Only the first ad is kept and the list is cleared
                // afterwards. Showing waits for onRenderSuccess rather than happening here.
                if (!list.isEmpty()) {
                    LogFacade.debug("gamesdk_GL_EI_AD", "loadInteraction load success express : " + list.size());
                    ExpressInteractionAd2.this.expressAd = list.get(0);
                    ExpressInteractionAd2.this.attachListenerTo(ExpressInteractionAd2.this.expressAd);
                    ExpressInteractionAd2.this.expressAd.render();
                    list.clear();
                }
            }
        });
    }

    private void attachListenerTo(TTNativeExpressAd tTNativeExpressAd) {
        if (tTNativeExpressAd != null) {
            // The listener is created lazily, so after release the next attach builds a fresh one.
            if (this.interactionListener == null) {
                createListener();
            }
            tTNativeExpressAd.setExpressInteractionListener(this.interactionListener);
        }
    }

    private void createListener() {
        this.interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                ExpressInteractionAd2.this.reportAction((byte) 2);
                ConfigStore.recordAdAction(ExpressInteractionAd2.this.posId, 10, 2);
            }

            @Override
            public void onAdShow(View view, int i) {
                ExpressInteractionAd2.this.reportAction((byte) 1);
                ConfigStore.recordAdAction(ExpressInteractionAd2.this.posId, 10, 1);
                // The external listener hears only about shows, and only if it was set before the
                // show happened.
                if (ExpressInteractionAd2.this.listener != null) {
                    ExpressInteractionAd2.this.listener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String str, int i) {
                // A render failure reports code 40, and the ad is never shown.
                ExpressInteractionAd2.this.reportAction((byte) 40);
                LogFacade.debug("gamesdk_GL_EI_AD", "express onRenderFail:" + i + ":" + str);
            }

            @Override
            public void onRenderSuccess(View view, float f, float f2) {
                ExpressInteractionAd2.this.showAd();
            }
        };
    }

    /**
     * Returns false when no ad is loaded or showing throws; onRenderSuccess ignores the result.
     */
    private boolean showAd() {
        LogFacade.debug("gamesdk_GL_EI_AD", "bindAd");
        if (this.expressAd == null) {
            return false;
        }
        try {
            this.expressAd.showInteractionExpressAd(this.activity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void reportAction(byte b) {
        gamemoneysdk_sdk_ad_action gcmcm_game_sdk_ad_action = new gamemoneysdk_sdk_ad_action();
        // reportTag fills both tag positions and codeId identifies the slot; the third field is
        // always empty in this class.
        gcmcm_game_sdk_ad_action.doReportEx(this.reportTag, this.codeId, "", b, "游戏列表模板插屏", this.reportTag, "模板插屏", "穿山甲");
    }

    /**
     * expressAd and adSlot survive release. The loader is recreated on the next loadAd and the
     * listener on the next attach.
     */
    public void release() {
        this.activity = null;
        this.interactionListener = null;
        this.adNative = null;
    }
}
