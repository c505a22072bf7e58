/*
 * Preloads one feed ad at a size chosen by the caller and reports the outcome through the
 * inherited success and failure notifications. loadFeed stores the size and, for a type 1 config,
 * calls loadFeedAd. loadFeedAd sets the inherited shown flag to mark a load in progress, sends a
 * preload request report, starts the timeout and calls load(). The listener then keeps the ad, or
 * destroys it and, when bidding is off, schedules another loadFeed with the same size until the
 * retry budget runs out.
 */
package ad.cache.preload;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.mgc.leto.game.base.api.be.AdDotManager;
import com.mgc.leto.game.base.api.be.bean.AdReportBean;
import com.mgc.leto.game.base.api.be.bean.AdReportEvent;
import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.AdPreloader;
import com.mgc.leto.game.base.be.BaseFeedAd;
import com.mgc.leto.game.base.be.IAdListener;
import com.mgc.leto.game.base.be.LetoAd;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.mgc.leto.game.base.utils.MainHandler;

/**
 * Preloader for feed (信息流) ads.
 */
public class FeedAdPreloader extends AdPreloader2 {
    private BaseFeedAd feedAd;          // The loaded ad instance
    private Point adSize;                // Desired ad size (width, height)
    /**
     * Rejections in onAdLoaded and failures in onFailed both draw on this count. Starting at 3, it
     * allows the first attempt plus two delayed retries: 3→2 retries, 2→1 retries, 1→0 fails.
     */
    private int retryCount = 3;          // Remaining load attempts
    private int retryDelay = 5000;       // Delay between retries in ms
    /**
     * This is separate from the inherited paused field that the listener sets; only setPaused and
     * isPaused read or write it.
     */
    private boolean pauseFlag = false;   // Set and read from outside this class

    public FeedAdPreloader(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    /**
     * Callbacks count only while shown is true, which loadFeedAd sets just before its request.
     * Every outcome clears it, so later callbacks from an abandoned instance fall through the
     * guard.
     */
    private IAdListener adListener = new IAdListener() {
        @Override
        public void onAdLoaded(LetoAdInfo adInfo, int total) {
            // Ignore callbacks when no load is in progress
            if (!shown) return;

            // reportRequest runs before isTypeReported whenever an instance exists, whether the ad
            // is then accepted or rejected.
            if (feedAd != null) reportRequest(feedAd.getActionType());

            // Accept the ad only if its action type passes the check
            if (feedAd != null && !isTypeReported(feedAd.getActionType())) {
                // Accept the ad
                ready = false;
                paused = true;
                shown = false;
                Log.d(AdPreloader.a, "feed loaded");
                notifyPreloadSuccess();
            } else {
                // Not acceptable → destroy and reload (if no bidding)
                if (feedAd != null) {
                    feedAd.destroy();
                    feedAd = null;
                }
                ready = true;
                paused = false;
                shown = false;
                Log.d(AdPreloader.a, "feed action type not accepted, abandon and reload");

                // With bidding on, a rejection fails at once with no retry. Otherwise the retry
                // reuses the size stored by the last loadFeed, after retryDelay ms.
                if (LetoAd.isUseBidding()) {
                    notifyPreloadFailed();
                } else {
                    retryCount--;
                    if (retryCount > 0) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadFeed(adSize);
                            }
                        }, retryDelay);
                    } else {
                        notifyPreloadFailed();
                    }
                }
            }
        }

        @Override
        public void onPresent(LetoAdInfo adInfo) {
            // Not used by feed preloader
        }

        @Override
        public void onClick(LetoAdInfo adInfo) {
            // Not used
        }

        @Override
        public void onDismissed(LetoAdInfo adInfo) {
            // Not used
        }

        @Override
        public void onFailed(LetoAdInfo adInfo, String reason) {
            // This is the same guard as onAdLoaded, and a failure uses up the same retry budget as
            // a rejected action type.
            if (!shown) return;

            // Destroy the failed ad instance
            if (feedAd != null) {
                feedAd.destroy();
                feedAd = null;
            }
            ready = true;
            paused = false;
            shown = false;
            Log.d(AdPreloader.a, adInfo.getAdPlatform() + " load failed, adSourceIndex=" + adInfo.getAdSourceIndex());

            if (LetoAd.isUseBidding()) {
                notifyPreloadFailed();
            } else {
                retryCount--;
                if (retryCount > 0) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFeed(adSize);
                        }
                    }, retryDelay);
                } else {
                    notifyPreloadFailed();
                }
            }
        }

        @Override
        public void onStimulateSuccess(LetoAdInfo adInfo) {
            // Not used
        }
    };

    private void loadFeedAd(AdConfig adConfig) {
        try {
            // This is set before anything can throw so the listener accepts this attempt's
            // callbacks; both failure exits below clear it again.
            shown = true;
            markStartTime();

            // Set desired size
            adConfig.setMgcWidth(adSize.x);
            // Together with the width above, this writes adSize into the config passed to the
            // factory. A null adSize throws here, and the catch turns that into a preload failure.
            adConfig.setMgcHeight(adSize.y);

            feedAd = AdManager.getInstance().getFeedAd(context, adConfig, null, 1, adListener);
            if (feedAd != null) {
                // Report ad request
                AdReportBean adReportBean = new AdReportBean(context);
                adReportBean.setAction(AdReportEvent.LETO_AD_REQUEST.getValue());
                adReportBean.setAdPosId(this.adConfig.getFeed_pos_id());
                adReportBean.setAdType(12); // feed
                adReportBean.setOrigin(this.adConfig.id);
                adReportBean.setGameId(appConfig == null ? "" : appConfig.getAppId());
                // The report key is the request tag when it is present, and otherwise the current
                // time in milliseconds as a string.
                adReportBean.setCkey(TextUtils.isEmpty(adConfig.getRequestTag()) ?
                        String.valueOf(System.currentTimeMillis()) : adConfig.getRequestTag());
                adReportBean.setPreload(true);
                AdDotManager.sendAdDot(adReportBean, null);

                startTimeout();
                feedAd.load();
            } else {
                // No instance was created, so the load fails without using the retry budget; the
                // catch below does the same for any Throwable.
                shown = false;
                ready = true;
                notifyPreloadFailed();
            }
        } catch (Throwable e) {
            shown = false;
            ready = true;
            notifyPreloadFailed();
        }
    }

    public void setPaused(boolean v) {
        pauseFlag = v;
    }

    /**
     * Start loading a feed ad with the given size.
     */
    public void loadFeed(Point point) {
        Log.d(AdPreloader.a, "start to load feed");
        // The size is stored before the config checks so that delayed retries call loadFeed with
        // the same Point.
        adSize = point;
        if (adConfig != null) {
            // Only type 1 configs load. Any other type, like a null config, fails at once and
            // leaves shown untouched.
            if (adConfig.type == 1) {
                loadFeedAd(adConfig);
            } else {
                Log.d(AdPreloader.a, "no available config, failed to load");
                ready = true;
                notifyPreloadFailed();
            }
        } else {
            Log.d(AdPreloader.a, "no config, failed to load");
            ready = true;
            notifyPreloadFailed();
        }
    }

    public boolean isPaused() {
        return pauseFlag;
    }

    public BaseFeedAd getFeedAd() {
        return feedAd;
    }

    /**
     * Check if the requested size matches the size used for this preloader.
     */
    public boolean isSameSize(Point point) {
        // loadFeed must have stored a size first, and the argument must be non-null. For example,
        // a stored (640, 360) against (640, 360) gives true, and against (640, 320) gives false.
        return adSize.x == point.x && adSize.y == point.y;
    }
}
