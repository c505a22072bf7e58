// Stand-in for the mini-game SDK's AdPreloader, not the real SDK: gives the app's ad cache: its BiddingAdPreloader when bidding is on, else its
// NoopAdPreloader; while neither is in the build, an empty cache.
package com.mgc.leto.game.base.be;

import android.content.Context;
import android.graphics.Point;

import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.config.AppConfig;

import ad.cache.preload.FeedAdPreloader;
import ad.cache.preload.InterstitialAdPreloader;
import ad.cache.preload.VideoAdPreloader;

public class AdPreloader {
    public static final String a = "AdPreloader";
    private static IAdPreloader instance;

    public static synchronized IAdPreloader getInstance(Context context) {
        if (instance == null) {
            String name = LetoAd.isUseBidding() ? "ad.cache.preload.BiddingAdPreloader" : "ad.cache.preload.NoopAdPreloader";
            try {
                instance = (IAdPreloader) Class.forName(name).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                instance = new Empty();
            }
        }
        return instance;
    }

    private static class Empty implements IAdPreloader {
        public void setListener(IAdPreloaderListener listener) {
        }

        public Point getDefaultFeedSize() {
            return null;
        }

        public Point getDefaultFeedSizeDp() {
            return null;
        }

        public boolean isFeedConfigured() {
            return false;
        }

        public boolean isFeedPreloaded(boolean landscape) {
            return false;
        }

        public boolean isVideoPreloaded(boolean landscape) {
            return false;
        }

        public boolean isInterstitialPreloaded() {
            return false;
        }

        public void preloadIfNeeded() {
        }

        public void preloadInterstitialIfNeeded() {
        }

        public void preloadVideoIfNeeded() {
        }

        public FeedAdPreloader findCachedFeed(AdConfig adConfig, Point size) {
            return null;
        }

        public InterstitialAdPreloader findCachedInterstitial(AdConfig adConfig) {
            return null;
        }

        public VideoAdPreloader findCachedVideo(AdConfig adConfig, AppConfig appConfig) {
            return null;
        }

        public int getCachedFeedCount(boolean landscape) {
            return 0;
        }

        public int getCachedInterstitialCount() {
            return 0;
        }

        public int getCachedVideoCount(boolean landscape) {
            return 0;
        }

        public void recycleFeedAd(AdConfig adConfig, BaseFeedAd feedAd, Point size) {
        }

        public void recycleInterstitialAd(AdConfig adConfig, BaseAd ad) {
        }

        public String debugStateInspect(int cacheType) {
            return null;
        }
    }
}
