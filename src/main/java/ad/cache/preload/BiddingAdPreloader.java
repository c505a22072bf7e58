/*
 * Keeps at most one ready ad and one in-flight load for each of five slots: portrait feed,
 * landscape feed, portrait video, landscape video and interstitial. A fetch method walks the
 * slot's config list from a rotating index, skips configs with no shows left, starts one preloader
 * for the first usable config, and registers this object as its listener. onPreloadSuccess moves
 * the in-flight preloader into the ready field; onPreloadFailed either tries the next config at
 * once or, once the index has wrapped to 0, retries after 300000 ms. The find methods remove a
 * ready ad, spend one show from its config and, for feed and interstitial, request refills.
 * Fetches do nothing while a config list is still null, so loadConfigs must run first.
 */
package ad.cache.preload;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.mgc.leto.game.base.api.be.AdDotManager;
import com.mgc.leto.game.base.api.be.bean.AdReportEvent;
import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.AdPreloader;
import com.mgc.leto.game.base.be.BaseAd;
import com.mgc.leto.game.base.be.BaseFeedAd;
import com.mgc.leto.game.base.be.IPreloadEventListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.MainHandler;

import java.util.List;

public class BiddingAdPreloader extends BaseAdPreloader implements IPreloadEventListener {

    /**
     * In-flight feed loads, set by the fetch methods and cleared by the callbacks. A success or
     * failure callback changes a slot only when it comes from the exact preloader held here.
     */
    private FeedAdPreloader loadingPortraitFeed;
    private FeedAdPreloader loadingLandscapeFeed;
    /**
     * Ready feed ads, one per orientation. The fetch methods start nothing while the matching
     * field is set, so each slot holds at most one ad.
     */
    private FeedAdPreloader cachedPortraitFeed;
    private FeedAdPreloader cachedLandscapeFeed;

    /**
     * Video slots follow the same ready/in-flight pairing as the feed fields, one pair per
     * orientation.
     */
    private VideoAdPreloader cachedPortraitVideo;
    private VideoAdPreloader loadingPortraitVideo;
    private VideoAdPreloader cachedLandscapeVideo;
    private VideoAdPreloader loadingLandscapeVideo;

    /**
     * Single interstitial slot; findCachedInterstitial ignores orientation and type.
     */
    private InterstitialAdPreloader cachedInterstitial;
    private InterstitialAdPreloader loadingInterstitial;

    /**
     * Position in each slot's config list where the next fetch starts searching. It returns to 0
     * when a load succeeds or a ready ad is handed out, so refills restart at the head of the
     * list. After a failure, 0 means the list was walked to its end, which triggers the delayed
     * retry.
     */
    private int portraitFeedIndex = 0;
    private int landscapeFeedIndex = 0;
    private int portraitVideoIndex = 0;
    private int landscapeVideoIndex = 0;
    private int interstitialIndex = 0;

    /**
     * Field initialisers have run by the time preloadIfNeeded is called, so every index is already
     * 0.
     */
    public BiddingAdPreloader(Context ctx) {
        super(ctx);
        preloadIfNeeded();
    }

    /**
     * Each list is loaded only while it is still null, so later calls keep the same list and its
     * changed show counts. The numbers are the ad-type codes named in the block comments: 12 feed,
     * 1 interstitial, 5 video, 11 horizontal video.
     */
    @Override
    public void loadConfigs() {
        // feed
        if (feedConfigs == null) {
            feedConfigs = AdManager.getInstance().findPreloadableAdConfigs(12);
            List<AdConfig> defaultConfigs = AdManager.getInstance().findDefaultPreloadableAdConfigs(12);
            if (defaultConfigs != null) {
                // Defaults are appended after the preloadable configs, so the rotating index
                // reaches them only after every earlier entry was skipped or tried.
                feedConfigs.addAll(defaultConfigs);
            }
        }
        // interstitial
        if (interstitialConfigs == null) {
            interstitialConfigs = AdManager.getInstance().findPreloadableAdConfigs(1);
            List<AdConfig> defaultConfigs = AdManager.getInstance().findDefaultPreloadableAdConfigs(1);
            if (defaultConfigs != null) {
                interstitialConfigs.addAll(defaultConfigs);
            }
        }
        // video
        if (videoConfigs == null) {
            videoConfigs = AdManager.getInstance().findPreloadableAdConfigs(5);
            List<AdConfig> defaultConfigs = AdManager.getInstance().findDefaultPreloadableAdConfigs(5);
            if (defaultConfigs != null) {
                videoConfigs.addAll(defaultConfigs);
            }
        }
        // horizontal video
        if (horizontalVideoConfigs == null) {
            // Type 11 fills horizontalVideoConfigs, which only fetchLandscapeVideo reads; the type
            // 5 list serves the portrait video slot.
            horizontalVideoConfigs = AdManager.getInstance().findPreloadableAdConfigs(11);
            List<AdConfig> defaultConfigs = AdManager.getInstance().findDefaultPreloadableAdConfigs(11);
            if (defaultConfigs != null) {
                horizontalVideoConfigs.addAll(defaultConfigs);
            }
        }
    }


    /**
     * Fills the portrait feed slot under a fresh request tag taken from the clock in milliseconds.
     * fetchPortraitFeed returns without work when that slot is already ready or loading.
     */
    @Override
    public void preloadNative() {
        String rid = String.valueOf(System.currentTimeMillis());
        fetchPortraitFeed(rid);
    }

    /**
     * Fills the landscape feed slot, with the same guards as preloadNative.
     */
    @Override
    public void preloadFeed() {
        String rid = String.valueOf(System.currentTimeMillis());
        fetchLandscapeFeed(rid);
    }


    /**
     * Eviction runs first, so a ready feed whose config count is 0 is dropped and reloaded instead
     * of being handed out. Portrait is checked before landscape, and an ad is taken only if it
     * matches both the requested ad type and the size. With no match, null is returned and both
     * slots keep their ads.
     */
    @Override
    public FeedAdPreloader findCachedFeed(AdConfig adConfig, Point size) {
        // evict exhausted ads
        evictExhaustedAds();
        FeedAdPreloader feedAdPreloader = null;
        if (cachedPortraitFeed != null) {
            if (cachedPortraitFeed.isSameAdType(adConfig) && cachedPortraitFeed.isSameSize(size)) {
                feedAdPreloader = cachedPortraitFeed;
                // Emptying the slot and resetting its index lets the refill below start at the
                // first config.
                cachedPortraitFeed = null;
                portraitFeedIndex = 0;
            }
        }
        if (feedAdPreloader == null) {
            if (cachedLandscapeFeed != null) {
                if (cachedLandscapeFeed.isSameAdType(adConfig) && cachedLandscapeFeed.isSameSize(size)) {
                    feedAdPreloader = cachedLandscapeFeed;
                    cachedLandscapeFeed = null;
                    landscapeFeedIndex = 0;
                }
            }
        }

        if (feedAdPreloader != null) {
            final AdConfig config = feedAdPreloader.getAdConfig();
            // Only positive counts are decremented: 3 becomes 2, 1 becomes 0, and 0 or below is
            // left unchanged. The fetch and eviction code treat a count of exactly 0 as no shows
            // left.
            if (config.getShow_times() > 0) {
                // 减少次数
                int showTimes = config.getShow_times() - 1;
                config.setShow_times(showTimes);
            }
            notifyAdCacheFetched(feedAdPreloader);
            // Both feed refills are requested. Each fetch starts work only for an empty, idle
            // slot, so the slot that was not handed out is left alone.
            preloadNative();
            preloadFeed();
        }
        return feedAdPreloader;
    }

    /**
     * The adConfig argument is not consulted. The single ready interstitial is returned whatever
     * was asked for, or null when the slot is empty.
     */
    @Override
    public InterstitialAdPreloader findCachedInterstitial(AdConfig adConfig) {
        // evict exhausted ads
        evictExhaustedAds();
        InterstitialAdPreloader adManager = cachedInterstitial;
        cachedInterstitial = null;
        if (adManager != null) {
            // The index is reset so that preloadInterstitial below searches again from the head of
            // interstitialConfigs.
            interstitialIndex = 0;
            final AdConfig config = adManager.getAdConfig();
            if (config.getShow_times() > 0) {
                int showTimes = config.getShow_times() - 1;
                config.setShow_times(showTimes);
            }

            notifyAdCacheFetched(adManager);
            preloadInterstitial();
        }
        return adManager;
    }

    /**
     * The slot is chosen from the app's requested orientation: "portrait" in any letter case picks
     * the portrait slot, and any other value picks landscape. The ad is removed and one show is
     * spent, as on the feed path. Apart from what eviction starts, this method begins no new load.
     */
    @Override
    public VideoAdPreloader findCachedVideo(AdConfig adConfig, AppConfig appCfg) {
        // evict exhausted ads
        evictExhaustedAds();
        VideoAdPreloader videoAdPreloader = null;
        if (appCfg.getRequestedOrientation().equalsIgnoreCase("portrait")) {
            videoAdPreloader = cachedPortraitVideo;
            // The field is cleared even when it was already null. The index is reset only when an
            // ad is actually taken.
            cachedPortraitVideo = null;
            if (videoAdPreloader != null) {
                portraitVideoIndex = 0;
            }
        } else {
            videoAdPreloader = cachedLandscapeVideo;
            cachedLandscapeVideo = null;
            if (videoAdPreloader != null) {
                landscapeVideoIndex = 0;
            }
        }

        if (videoAdPreloader != null) {
            final AdConfig config = videoAdPreloader.getAdConfig();
            if (config.getShow_times() > 0) {
                int showTimes = config.getShow_times() - 1;
                config.setShow_times(showTimes);
            }

            notifyAdCacheFetched(videoAdPreloader);
        }
        return videoAdPreloader;
    }

    /**
     * Each slot holds at most one ad, so every count method returns 0 or 1.
     */
    @Override
    public int getCachedFeedCount(boolean landscape) {
        if (landscape) {
            return cachedLandscapeFeed == null ? 0 : 1;
        } else {
            return cachedPortraitFeed == null ? 0 : 1;
        }
    }

    @Override
    public int getCachedInterstitialCount() {
        return cachedInterstitial == null ? 0 : 1;
    }

    @Override
    public int getCachedVideoCount(boolean landscape) {
        if (landscape) {
            return cachedLandscapeVideo == null ? 0 : 1;
        } else {
            return cachedPortraitVideo == null ? 0 : 1;
        }
    }

    /**
     * Each call makes a new clock-based request tag. A retry after a failure reuses the failed
     * config's tag instead (see onPreloadFailed).
     */
    @Override
    public void preloadInterstitial() {
        String rid = String.valueOf(System.currentTimeMillis());
        fetchInterstitial(rid);
    }

    /**
     * Portrait video slot, filled from videoConfigs.
     */
    @Override
    public void preloadVideo() {
        String rid = String.valueOf(System.currentTimeMillis());
        fetchPortraitVideo(rid);
    }

    /**
     * Landscape video slot, filled from horizontalVideoConfigs.
     */
    @Override
    public void preloadHorizontalVideo() {
        String rid = String.valueOf(System.currentTimeMillis());
        fetchLandscapeVideo(rid);
    }

    /**
     * Returned feed ads are not put back into a slot; slots refill only through new loads.
     */
    @Override
    public void recycleFeedAd(AdConfig adConfig, BaseFeedAd feedAd, Point size) {
    }

    @Override
    public void recycleInterstitialAd(AdConfig adConfig, BaseAd ad) {
    }

    /**
     * Reports the failure, then handles the slot whose in-flight preloader failed: it tries the
     * next config at once, or schedules the same fetch on the main handler after 300000 ms when
     * the index has wrapped to 0. Listeners are told of the failure in every case, including a
     * null preloader or one held by no slot.
     */
    @Override
    public void onPreloadFailed(final AdPreloader2 ac) {
        String rid = null;
        AdConfig config;
        // Without a config there is nothing to report, and any retry gets a fresh clock-based tag.
        if (ac == null || ac.getAdConfig() == null) {
            rid = String.valueOf(System.currentTimeMillis());
        } else {
            config = ac.getAdConfig();
            // The retry keeps this config's request tag. Every attempt in one fill chain therefore
            // shares the tag set by the first fetch, unless that tag was empty.
            rid = config.getRequestTag();
            LetoAdInfo adInfo = new LetoAdInfo();
            adInfo.setAdPlatform(config.getPlatform());
            adInfo.setAdPlatformId(config.id);
            adInfo.setAdAppId(config.getApp_id());
            adInfo.setDefault(config.isDefault());
            adInfo.setRequestTag(rid);
            LetoTrace.d(BiddingAdPreloader.class.getSimpleName(), "onPreloadFailed: " + config.getPlatform() + " adSouorceIndex = " + config.getStrategyIndex());
            int adType = config.getAdType();
            // The position id reported depends on the preloader's kind. A video config of type 11
            // reports its horizontal video position id, and every other video type reports the
            // ordinary video id.
            if(ac instanceof VideoAdPreloader){
                // horizontal video
                if(adType == 11){
                    adInfo.setAdsourceId(config.getVideo_horizontal_pos_id());
                    adInfo.setAdPlaceId(config.getVideo_horizontal_pos_id());
                }else{
                    adInfo.setAdsourceId(config.getVideo_pos_id());
                    adInfo.setAdPlaceId(config.getVideo_pos_id());
                }
            }else if(ac instanceof InterstitialAdPreloader){
                adInfo.setAdsourceId(config.getInterstitial_pos_id());
                adInfo.setAdPlaceId(config.getInterstitial_pos_id());
            }else if(ac instanceof FeedAdPreloader){
                adInfo.setAdsourceId(config.getFeed_pos_id());
                adInfo.setAdPlaceId(config.getFeed_pos_id());
            }
            // Failure is traced under the LETO_AD_LOADED event value with an empty message.
            AdDotManager.reportAdFailTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), adType, "");
        }
        if (ac instanceof VideoAdPreloader) {
            VideoAdPreloader preloadVideo = (VideoAdPreloader) ac;
            // isHorizontal decides which video slot the failure belongs to.
            if (preloadVideo.isHorizontal()) {
                // Identity check: only the preloader currently held as in flight clears the slot
                // and drives a retry.
                if (loadingLandscapeVideo == preloadVideo) {
                    loadingLandscapeVideo = null;
                    // Index 0 here means the fetch that started this load had chosen the last
                    // config or found none usable, so the whole list has had a turn. Without the
                    // delay, the list would be walked again at once.
                    if (landscapeVideoIndex == 0) {
                        LetoTrace.d(AdPreloader.a, "landscape feed cfg all fail, delay to next retry");
                        // rid is copied into a final local so that the anonymous Runnable can
                        // capture it.
                        final String finalRid = rid;
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchLandscapeVideo(finalRid);
                            }
                        }, 300000);
                    } else {
                        // next config
                        fetchLandscapeVideo(rid);
                    }
                }
            } else {
                if (loadingPortraitVideo == preloadVideo) {
                    loadingPortraitVideo = null;
                    if (portraitVideoIndex == 0) {
                        LetoTrace.d(AdPreloader.a, "portrait video cfg all fail, delay to next retry");
                        final String finalRid = rid;
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchPortraitVideo(finalRid);
                            }
                        }, 300000);
                    } else {
                        // next config
                        fetchPortraitVideo(rid);
                    }
                }
            }
        } else if (ac instanceof InterstitialAdPreloader) {
            if (loadingInterstitial == ac) {
                loadingInterstitial = null;
                if (interstitialIndex == 0) {
                    LetoTrace.d(AdPreloader.a, "interstitial cfg all fail, delay to next retry");
                    final String finalRid = rid;
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchInterstitial(finalRid);
                        }
                    }, 300000);
                } else {
                    // next config
                    fetchInterstitial(rid);
                }
            }
        } else if (ac instanceof FeedAdPreloader) {
            FeedAdPreloader feedAdPreloader = (FeedAdPreloader) ac;
            // Feed slots are told apart by the paused flag. fetchLandscapeFeed calls
            // setPaused(true) before loading and fetchPortraitFeed does not, so a paused preloader
            // belongs to the landscape slot.
            if (feedAdPreloader.isPaused()) {
                if (loadingLandscapeFeed == feedAdPreloader) {
                    loadingLandscapeFeed = null;
                    if (landscapeFeedIndex == 0) {
                        LetoTrace.d(AdPreloader.a, "landscape feed cfg all fail, delay to next retry");
                        final String finalRid = rid;
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchLandscapeFeed(finalRid);
                            }
                        }, 300000);
                    } else {
                        // next config
                        fetchLandscapeFeed(rid);
                    }
                }
            } else {
                if (loadingPortraitFeed == feedAdPreloader) {
                    loadingPortraitFeed = null;
                    if (portraitFeedIndex == 0) {
                        LetoTrace.d(AdPreloader.a, "portrait feed cfg all fail, delay to next retry");
                        final String finalRid = rid;
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchPortraitFeed(finalRid);
                            }
                        }, 300000);
                    } else {
                        // next config
                        fetchPortraitFeed(rid);
                    }
                }
            }
        }
        // This runs for every failure, including ones that changed no slot.
        notifyAdCacheFailed(ac);
    }

    /**
     * A loaded ad whose config count is exactly 0 is handled as a failure, which moves the slot on
     * to the next config or to the delayed retry. Otherwise the matching in-flight preloader
     * becomes the slot's ready ad. The index returns to 0, so the next fill starts at the head of
     * the list.
     */
    @Override
    public void onPreloadSuccess(AdPreloader2 ac) {

        if (ac.getAdConfig().getShow_times() == 0){
            onPreloadFailed(ac);
            return;
        }

        LetoTrace.d("BiddingPreload","onPreloadSuccess: "+ac.getAdConfig().getPlatform()+" adSouorceIndex = "+ac.getAdConfig().getStrategyIndex());
        if (ac instanceof VideoAdPreloader) {
            VideoAdPreloader preloadVideo = (VideoAdPreloader) ac;
            if (preloadVideo.isHorizontal()) {
                if (loadingLandscapeVideo == preloadVideo) {
                    landscapeVideoIndex = 0;
                    cachedLandscapeVideo = preloadVideo;
                    loadingLandscapeVideo = null;
                }
            } else {
                if (loadingPortraitVideo == preloadVideo) {
                    portraitVideoIndex = 0;
                    cachedPortraitVideo = preloadVideo;
                    loadingPortraitVideo = null;
                }
            }
        } else if (ac instanceof InterstitialAdPreloader) {
            if (loadingInterstitial == ac) {
                cachedInterstitial = (InterstitialAdPreloader) ac;
                interstitialIndex = 0;
                loadingInterstitial = null;
            }
        } else if (ac instanceof FeedAdPreloader) {
            final FeedAdPreloader feedAdPreloader = (FeedAdPreloader) ac;
            // The same paused-flag rule as in onPreloadFailed decides portrait versus landscape.
            if (feedAdPreloader.isPaused()) {
                if (loadingLandscapeFeed == feedAdPreloader) {
                    landscapeFeedIndex = 0;
                    cachedLandscapeFeed = feedAdPreloader;
                    loadingLandscapeFeed = null;
                }
            } else {
                if (loadingPortraitFeed == feedAdPreloader) {
                    portraitFeedIndex = 0;
                    cachedPortraitFeed = feedAdPreloader;
                    loadingPortraitFeed = null;
                }
            }
        }
        // Listeners hear of every success, even one that matched no in-flight preloader and so
        // filled no slot.
        notifyAdCacheLoaded(ac);
    }

    /**
     * The four video cache callbacks only forward to listeners and change no slot.
     */
    @Override
    public void onPreloadVideoCacheCompleted(AdPreloader2 ap) {
        notifyVideoAdCacheCompleted(ap);
    }

    @Override
    public void onPreloadVideoCacheFailed(AdPreloader2 ap) {
        notifyVideoAdCacheFailed(ap);
    }

    @Override
    public void onPreloadVideoCacheProgress(AdPreloader2 ap, int progress) {
        notifyVideoAdCacheProgress(ap, progress);
    }

    @Override
    public void onPreloadVideoCacheStarted(AdPreloader2 ap) {
        notifyVideoAdCacheStarted(ap);
    }

    /**
     * loadConfigs runs first because every fetch does nothing while its config list is null.
     */
    @Override
    public void preloadInterstitialIfNeeded() {
        loadConfigs();
        preloadInterstitial();
    }

    /**
     * Loads the configs, then tries both video slots; each fetch skips a slot that is already
     * ready or loading.
     */
    @Override
    public void preloadVideoIfNeeded() {
        loadConfigs();
        preloadVideo();
        preloadHorizontalVideo();
    }


    /**
     * Starts at most one load, and only when the feed list is non-empty and the portrait slot is
     * neither ready nor loading. The isEmpty check also keeps the modulo below from dividing by
     * zero. The first config with a non-zero count gets the tag (a clock-based one when rid is
     * null or empty), and a FeedAdPreloader is started for it at the portrait size in dp.
     */
    public void fetchPortraitFeed(String rid) {
        if (feedConfigs != null && !feedConfigs.isEmpty() && cachedPortraitFeed == null && loadingPortraitFeed == null) {
            final int total = feedConfigs.size();
            int index;
            for (index = portraitFeedIndex; index < total; ++index) {
                final AdConfig cfg = feedConfigs.get(index);
                if (cfg.getShow_times() == 0) {
                    LetoTrace.d(AdPreloader.a, "skip, show number is max");
                } else {
                    cfg.setRequestTag(TextUtils.isEmpty(rid) ? String.valueOf(System.currentTimeMillis()) : rid);
                    FeedAdPreloader feedAdPreloader = new FeedAdPreloader(context, cfg);
                    loadingPortraitFeed = feedAdPreloader;
                    loadingPortraitFeed.setListener(this);
                    feedAdPreloader.loadFeed(getPortraitFeedSizeDp());
                    break;
                }
            }
            // After the loop, index is either the chosen position or total when no config was
            // usable. With total 3, choosing 1 gives 2, and choosing 2 gives 3 then 0. With no
            // usable config the value becomes 4, is capped to 3, then becomes 0. In that last case
            // no load starts and nothing schedules a retry here.
            index++;
            portraitFeedIndex = Math.min(total, index);
            portraitFeedIndex = portraitFeedIndex % total;
        }
    }

    /**
     * Uses the same search and index rule as fetchPortraitFeed over the same feedConfigs, but with
     * its own index and the landscape size.
     */
    public void fetchLandscapeFeed(String rid) {
        if (feedConfigs != null && !feedConfigs.isEmpty() && cachedLandscapeFeed == null && loadingLandscapeFeed == null) {
            final int total = feedConfigs.size();
            int index;
            for (index = landscapeFeedIndex; index < total; ++index) {
                final AdConfig cfg = feedConfigs.get(index);
                if (cfg.getShow_times() == 0) {
                    LetoTrace.d(AdPreloader.a, "skip, show number is max");
                } else {
                    cfg.setRequestTag(TextUtils.isEmpty(rid) ? String.valueOf(System.currentTimeMillis()) : rid);
                    FeedAdPreloader feedAdPreloader = new FeedAdPreloader(context, cfg);
                    loadingLandscapeFeed = feedAdPreloader;
                    loadingLandscapeFeed.setListener(this);
                    // The flag is set before loadFeed so it is already in place when any callback
                    // reads it to pick the landscape slot.
                    feedAdPreloader.setPaused(true);
                    feedAdPreloader.loadFeed(getLandscapeFeedSizeDp());
                    break;
                }
            }
            index++;
            landscapeFeedIndex = Math.min(total, index);
            landscapeFeedIndex = landscapeFeedIndex % total;
        }
    }

    /**
     * Uses the same walk and index rule as the feed fetches, over interstitialConfigs, and starts
     * the chosen config with startLoad.
     */
    public void fetchInterstitial(String rid) {
        if (interstitialConfigs != null && !interstitialConfigs.isEmpty() && cachedInterstitial == null && loadingInterstitial == null) {
            final int total = interstitialConfigs.size();
            int index;
            for (index = interstitialIndex; index < total; ++index) {
                final AdConfig cfg = interstitialConfigs.get(index);
                if (cfg.getShow_times() == 0) {
                    LetoTrace.d(AdPreloader.a, "skip, show number is max");
                } else {
                    cfg.setRequestTag(TextUtils.isEmpty(rid) ? String.valueOf(System.currentTimeMillis()) : rid);
                    InterstitialAdPreloader vap = new InterstitialAdPreloader(context, cfg);
                    loadingInterstitial = vap;
                    loadingInterstitial.setListener(this);
                    vap.startLoad();
                    break;
                }
            }
            index++;
            interstitialIndex = Math.min(total, index);
            interstitialIndex = interstitialIndex % total;
        }
    }

    /**
     * Walks videoConfigs the same way. loadVideo gets false here, and true in fetchLandscapeVideo.
     */
    public void fetchPortraitVideo(String rid) {
        if (videoConfigs != null && !videoConfigs.isEmpty() && cachedPortraitVideo == null && loadingPortraitVideo == null) {
            final int total = videoConfigs.size();
            int index;
            for (index = portraitVideoIndex; index < total; ++index) {
                final AdConfig cfg = videoConfigs.get(index);
                if (cfg.getShow_times() == 0) {
                    LetoTrace.d(AdPreloader.a, "skip, show number is max");
                } else {
                    // continue passes over configs with this platform name just like exhausted
                    // ones, so this slot never loads them. If every config is passed over, the
                    // index ends at 0 and no load starts.
                    if ("shandianhezisdk".equalsIgnoreCase(cfg.getPlatform())) {
                        continue;
                    }
                    cfg.setRequestTag(TextUtils.isEmpty(rid) ? String.valueOf(System.currentTimeMillis()) : rid);
                    VideoAdPreloader vap = new VideoAdPreloader(context, cfg);
                    loadingPortraitVideo = vap;
                    loadingPortraitVideo.setListener(this);
                    vap.loadVideo(false);
                    break;
                }
            }
            index++;
            portraitVideoIndex = Math.min(total, index);
            portraitVideoIndex = portraitVideoIndex % total;
        }
    }

    public void fetchLandscapeVideo(String rid) {
        if (horizontalVideoConfigs != null && !horizontalVideoConfigs.isEmpty() && cachedLandscapeVideo == null && loadingLandscapeVideo == null) {
            final int total = horizontalVideoConfigs.size();
            int index;
            for (index = landscapeVideoIndex; index < total; ++index) {
                final AdConfig cfg = horizontalVideoConfigs.get(index);
                if (cfg.getShow_times() == 0) {
                    LetoTrace.d(AdPreloader.a, "skip, show number is max");
                } else {
                    // The same platform skip as in fetchPortraitVideo.
                    if ("shandianhezisdk".equalsIgnoreCase(cfg.getPlatform())) {
                        continue;
                    }
                    cfg.setRequestTag(TextUtils.isEmpty(rid) ? String.valueOf(System.currentTimeMillis()) : rid);
                    VideoAdPreloader vap = new VideoAdPreloader(context, cfg);
                    loadingLandscapeVideo = vap;
                    loadingLandscapeVideo.setListener(this);
                    vap.loadVideo(true);
                    break;
                }
            }
            index++;
            landscapeVideoIndex = Math.min(total, index);
            landscapeVideoIndex = landscapeVideoIndex % total;
        }
    }


    /**
     * Builds a readable status for one ad-type code (12 feed, 5 video, 1 interstitial); any other
     * code yields an empty string. A ready slot shows its ecpm and platform. An empty slot shows
     * an initialising label while the inherited scheduled flag is false, then a loading label
     * while a load is in flight, or a failed label when none is.
     */
    @Override
    public String debugStateInspect(int cacheType) {
        StringBuilder builder = new StringBuilder();
        if (cacheType == 12) {
            if (cachedPortraitFeed != null) {
                builder.append(String.format("信息流缓存(竖屏): 已加载(1), ecpm: %d, 平台: %s\n", cachedPortraitFeed.getAdConfig().getEcpmPrice(), cachedPortraitFeed.getAdConfig().getPlatform()));
            } else {
                builder.append(String.format("信息流缓存(竖屏): %s(0), ecpm: 0, 平台: unknown\n", scheduled ? loadingPortraitFeed == null ? "失败" : "加载中" : "初始化中"));
            }
            if (cachedLandscapeFeed != null) {
                builder.append(String.format("信息流缓存(横屏): 已加载(1), ecpm: %d, 平台: %s\n", cachedLandscapeFeed.getAdConfig().getEcpmPrice(), cachedLandscapeFeed.getAdConfig().getPlatform()));
            } else {
                builder.append(String.format("信息流缓存(横屏): %s(0), ecpm: 0, 平台: unknown", scheduled ? loadingLandscapeFeed == null ? "失败" : "加载中" : "初始化中"));
            }
        } else if (cacheType == 5) {
            if (cachedPortraitVideo != null) {
                // Rewarded videos also report file cache progress. The %% prints a literal percent
                // sign after the number.
                if (cachedPortraitVideo.isRewardedVideo()) {
                    builder.append(String.format("视频缓存(竖屏): 已加载(1), ecpm: %d, 平台: %s, 文件缓存: %d%%\n", cachedPortraitVideo.getAdConfig().getEcpmPrice(), cachedPortraitVideo.getAdConfig().getPlatform(), cachedPortraitVideo.getCacheProgress()));
                } else {
                    builder.append(String.format("视频缓存(竖屏): 已加载(1), ecpm: %d, 平台: %s\n", cachedPortraitVideo.getAdConfig().getEcpmPrice(), cachedPortraitVideo.getAdConfig().getPlatform()));
                }
            } else {
                builder.append(String.format("视频缓存(竖屏): %s(0), ecpm: 0, 平台: unknown\n", scheduled ? loadingPortraitVideo == null ? "失败" : "加载中" : "初始化中"));
            }
            if (cachedLandscapeVideo != null) {
                if (cachedLandscapeVideo.isRewardedVideo()) {
                    builder.append(String.format("视频缓存(横屏): 已加载(1), ecpm: %d, 平台: %s, 文件缓存: %d%%", cachedLandscapeVideo.getAdConfig().getEcpmPrice(), cachedLandscapeVideo.getAdConfig().getPlatform(), cachedLandscapeVideo.getCacheProgress()));
                } else {
                    builder.append(String.format("视频缓存(横屏): 已加载(1), ecpm: %d, 平台: %s", cachedLandscapeVideo.getAdConfig().getEcpmPrice(), cachedLandscapeVideo.getAdConfig().getPlatform()));
                }
            } else {
                builder.append(String.format("视频缓存(横屏): %s(0), ecpm: 0, 平台: unknown", scheduled ? loadingLandscapeVideo == null ? "失败" : "加载中" : "初始化中"));
            }
        } else if (cacheType == 1) {
            if (cachedInterstitial != null) {
                builder.append(String.format("插屏缓存(横屏): 已加载(1), ecpm: %d, 平台: %s", cachedInterstitial.getAdConfig().getEcpmPrice(), cachedInterstitial.getAdConfig().getPlatform()));
            } else {
                builder.append(String.format("插屏缓存(横屏): %s(0), ecpm: 0, 平台: unknown", scheduled ? loadingInterstitial == null ? "失败" : "加载中" : "初始化中"));
            }
        }
        return builder.toString();
    }

    /**
     * 移除展示次数已用完的广告
     */
    private void evictExhaustedAds() {
        // video
        if (cachedPortraitVideo != null) {
            // Each ready ad whose config count is exactly 0 is dropped and its slot's refill is
            // requested. The refill skips configs at 0, so it moves to another config. Counts
            // below 0 are not treated as exhausted.
            AdConfig config = cachedPortraitVideo.getAdConfig();
            if (config.getShow_times() == 0) {
                cachedPortraitVideo = null;
                preloadVideo();
            }
        }
        if (cachedLandscapeVideo != null) {
            AdConfig config = cachedLandscapeVideo.getAdConfig();
            if (config.getShow_times() == 0) {
                cachedLandscapeVideo = null;
                // preloadVideo refills the portrait video slot and preloadHorizontalVideo refills
                // the landscape one.
                preloadHorizontalVideo();
            }
        }
        // interstitial
        if (cachedInterstitial != null) {
            AdConfig config = cachedInterstitial.getAdConfig();
            if (config.getShow_times() == 0) {
                cachedInterstitial = null;
                preloadInterstitial();
            }
        }
        // feed
        if (cachedPortraitFeed != null) {
            AdConfig config = cachedPortraitFeed.getAdConfig();
            if (config.getShow_times() == 0) {
                cachedPortraitFeed = null;
                // preloadNative refills the portrait feed slot and preloadFeed refills the
                // landscape one.
                preloadNative();
            }
        }
        if (cachedLandscapeFeed != null) {
            AdConfig config = cachedLandscapeFeed.getAdConfig();
            if (config.getShow_times() == 0) {
                cachedLandscapeFeed = null;
                preloadFeed();
            }
        }
    }

}
