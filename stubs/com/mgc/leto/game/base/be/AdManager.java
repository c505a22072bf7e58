// Stand-in for the mini-game SDK's AdManager, not the real SDK: the ad configuration and the factory of platform ads. No ad network or ad-config
// server is reached, so it holds no ad configuration: every lookup finds none and no platform SDK ad is made. The API ads, which the app
// loads itself over HTTP (its ApiVideoAd and BannerAd, routed by AdRouter), are made for the config given.
package com.mgc.leto.game.base.be;

import android.content.Context;
import android.view.ViewGroup;

import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.trace.LetoTrace;

import ad.cache.preload.ApiVideoAd;
import ad.cache.preload.BannerAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {
    private static final String TAG = "AdManager";
    private static AdManager instance;
    private final Map<String, IVideoAdListener> videoListeners = new HashMap<>();

    private AdManager() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
    }

    /** null until init. */
    public static AdManager getInstance() {
        return instance;
    }

    public boolean isInitSuccess() {
        return true;
    }

    /** Would refresh the configuration from the ad-config server; there is none. */
    public void checkConfig(Context context) {
        LetoTrace.d(TAG, "no ad configuration server");
    }

    public boolean enablePreload() {
        return false;
    }

    public AdConfig getActiveBannerAdConfig(int width, int height) {
        return null;
    }

    public AdConfig getActiveInterstitialAdConfig(boolean next) {
        return null;
    }

    public AdConfig getDefaultAdConfig(int adType) {
        return null;
    }

    public boolean nextBannerAdConfig() {
        return false;
    }

    public boolean nextInterstitialAdConfig() {
        return false;
    }

    public void resetBanner() {
    }

    public void resetInterstitial() {
    }

    public void setBannerAdLoad(boolean loaded, AdConfig config) {
    }

    public void setInterstitialAdLoad(boolean loaded, AdConfig config) {
    }

    public List<AdConfig> findPreloadableAdConfigs(int adType) {
        return new ArrayList<>();
    }

    public List<AdConfig> findDefaultPreloadableAdConfigs(int adType) {
        return new ArrayList<>();
    }

    public BaseAd getBannerAd(Context context, AdConfig config, ViewGroup container, int orientation, IAdListener listener) {
        return null;
    }

    public BaseAd getApiBannerAd(Context context, AdConfig config, ViewGroup container, int orientation, IAdListener listener) {
        return new BannerAd(context, container, config, orientation, listener);
    }

    public BaseAd getInterstitialAD(Context context, AdConfig config, ViewGroup container, int orientation, IAdListener listener) {
        return null;
    }

    public BaseFeedAd getFeedAd(Context context, AdConfig config, ViewGroup container, int count, IAdListener listener) {
        return null;
    }

    public BaseVideoAd getRewardedVideoAd(Context context, AdConfig config, ViewGroup container, int orientation, IVideoAdListener listener) {
        return null;
    }

    public BaseVideoAd getApiVideoAd(Context context, AdConfig config, ViewGroup container, int orientation, IVideoAdListener listener) {
        return new ApiVideoAd(context, container, config, orientation, listener);
    }

    public void addVideoListener(String posId, IVideoAdListener listener) {
        videoListeners.put(posId, listener);
    }

    /** The listener registered for an ad position, for the video player. */
    public IVideoAdListener getVideoListener(String posId) {
        return videoListeners.get(posId);
    }

    public void removeVideoListener(String posId) {
        videoListeners.remove(posId);
    }

    public void reportTmAdAppDownloadStart(Context context) {
        LetoTrace.d(TAG, "app download started");
    }

    public void reportTmAdAppInstallSucceed(Context context) {
        LetoTrace.d(TAG, "app installed");
    }

    public void reportTmAdAppActive(Context context) {
        LetoTrace.d(TAG, "app opened");
    }
}
