// Stand-in for the mini-game SDK's IAdPreloader, not the real SDK: the ad cache the app's preloaders implement.
package com.mgc.leto.game.base.be;

import android.graphics.Point;

import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.config.AppConfig;

import ad.cache.preload.FeedAdPreloader;
import ad.cache.preload.InterstitialAdPreloader;
import ad.cache.preload.VideoAdPreloader;

public interface IAdPreloader {
    void setListener(IAdPreloaderListener listener);

    Point getDefaultFeedSize();

    Point getDefaultFeedSizeDp();

    boolean isFeedConfigured();

    boolean isFeedPreloaded(boolean landscape);

    boolean isVideoPreloaded(boolean landscape);

    boolean isInterstitialPreloaded();

    void preloadIfNeeded();

    void preloadInterstitialIfNeeded();

    void preloadVideoIfNeeded();

    FeedAdPreloader findCachedFeed(AdConfig adConfig, Point size);

    InterstitialAdPreloader findCachedInterstitial(AdConfig adConfig);

    VideoAdPreloader findCachedVideo(AdConfig adConfig, AppConfig appConfig);

    int getCachedFeedCount(boolean landscape);

    int getCachedInterstitialCount();

    int getCachedVideoCount(boolean landscape);

    void recycleFeedAd(AdConfig adConfig, BaseFeedAd feedAd, Point size);

    void recycleInterstitialAd(AdConfig adConfig, BaseAd ad);

    String debugStateInspect(int cacheType);
}
