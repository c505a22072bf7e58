/*
 * Fills the IAdPreloader interface without holding any ads. The constructor and every listener,
 * preload and recycle method do nothing. Lookups and size getters return null, counts are 0 and
 * every status flag is false, so callers see a preloader whose caches are always empty.
 */
package ad.cache.preload;

import android.content.Context;
import android.graphics.Point;

import com.mgc.leto.game.base.be.BaseAd;
import com.mgc.leto.game.base.be.BaseFeedAd;
import com.mgc.leto.game.base.be.IAdPreloader;
import com.mgc.leto.game.base.be.IAdPreloaderListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.config.AppConfig;

public class NoopAdPreloader implements IAdPreloader {
    /**
     * The context is not kept.
     */
    public NoopAdPreloader(Context ctx) {
    }

    @Override
    public void setListener(IAdPreloaderListener listener) {
    }

    @Override
    public Point getDefaultFeedSize() {
        // Both size getters return null, so callers must check the result before using it as a
        // size.
        return null;
    }

    @Override
    public Point getDefaultFeedSizeDp() {
        return null;
    }

    @Override
    public boolean isFeedConfigured() {
        return false;
    }

    @Override
    public boolean isFeedPreloaded(boolean landscape) {
        return false;
    }

    @Override
    public boolean isVideoPreloaded(boolean landscape) {
        return false;
    }

    @Override
    public boolean isInterstitialPreloaded() {
        return false;
    }

    @Override
    public void preloadIfNeeded() {
    }

    @Override
    public void preloadInterstitialIfNeeded() {
    }

    @Override
    public void preloadVideoIfNeeded() {
    }

    @Override
    public FeedAdPreloader findCachedFeed(AdConfig adConfig, Point size) {
        // Every find method returns null, so callers must take their non-cached loading path.
        return null;
    }

    @Override
    public InterstitialAdPreloader findCachedInterstitial(AdConfig adConfig) {
        return null;
    }

    @Override
    public VideoAdPreloader findCachedVideo(AdConfig adConfig, AppConfig appCfg) {
        return null;
    }

    @Override
    public int getCachedFeedCount(boolean landscape) {
        return 0;
    }

    @Override
    public int getCachedInterstitialCount() {
        return 0;
    }

    @Override
    public int getCachedVideoCount(boolean landscape) {
        return 0;
    }

    @Override
    public void recycleFeedAd(AdConfig adConfig, BaseFeedAd feedAd, Point size) {
    }

    @Override
    public void recycleInterstitialAd(AdConfig adConfig, BaseAd ad) {
    }

    @Override
    public String debugStateInspect(int cacheType) {
        // Returns null rather than an empty string, so callers that print the result must handle
        // null.
        return null;
    }
}
