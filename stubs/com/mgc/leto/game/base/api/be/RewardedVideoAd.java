// Stand-in for the mini-game SDK's RewardedVideoAd, not the real SDK: a game's rewarded video ad, a plain placeholder: it loads at once and,
// shown, counts as watched to the end. The game hears of it through its container as
// "<kind>_onLoad" and "<kind>_onClose" with {adId, isEnded}.
package com.mgc.leto.game.base.api.be;

import android.app.Activity;
import android.content.Intent;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoAd {
    protected final AbsModule module;
    protected final AppConfig appConfig;
    private final String kind;
    private int adId;
    private int requestingCode;
    private int videoScene;
    private boolean skipIntegralDownload;
    private boolean paused;

    public RewardedVideoAd(AbsModule module, AppConfig appConfig) {
        this(module, appConfig, "RewardedVideoAd");
    }

    protected RewardedVideoAd(AbsModule module, AppConfig appConfig, String kind) {
        this.module = module;
        this.appConfig = appConfig;
        this.kind = kind;
    }

    /** Takes the game's adId (0 when absent). */
    public void create(JSONObject params) {
        adId = params.optInt("adId", 0);
    }

    public int getAdId() {
        return adId;
    }

    public void load() {
        notifyGame("onLoad", false);
    }

    public void show() {
        notifyGame("onClose", true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        notifyGame("onClose", resultCode == Activity.RESULT_OK);
    }

    protected void notifyGame(String event, boolean ended) {
        if (module.getLetoContainer() == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("adId", adId);
            data.put("isEnded", ended);
        } catch (JSONException ignored) {
        }
        module.getLetoContainer().notifyServiceSubscribeHandler(kind + "_" + event, data.toString(), 0);
    }

    public void destroy() {
        requestingCode = 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public int getRequestingCode() {
        return requestingCode;
    }

    public void setRequestingCode(int requestingCode) {
        this.requestingCode = requestingCode;
    }

    public void setVideoScene(int videoScene) {
        this.videoScene = videoScene;
    }

    public void setSkipIntegralDownload(boolean skipIntegralDownload) {
        this.skipIntegralDownload = skipIntegralDownload;
    }
}
