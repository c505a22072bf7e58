/*
 * Preloads one interstitial ad and reports the result through the inherited success and failure
 * notifications. startLoad checks for a type 1 config and calls loadInterstitialAd.
 * loadInterstitialAd sets the inherited shown flag, sends a preload request report, starts the
 * timeout and calls load(). The listener keeps an acceptable ad, or destroys it and, when bidding
 * is off, schedules startLoad again after one second until three attempts are used.
 */
package ad.cache.preload;

import android.content.Context;
import android.util.Log;

import com.mgc.leto.game.base.api.be.AdDotManager;
import com.mgc.leto.game.base.api.be.bean.AdReportBean;
import com.mgc.leto.game.base.api.be.bean.AdReportEvent;
import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.AdPreloader;
import com.mgc.leto.game.base.be.BaseAd;
import com.mgc.leto.game.base.be.IAdListener;
import com.mgc.leto.game.base.be.LetoAd;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.mgc.leto.game.base.utils.MainHandler;

/**
 * Preloader for interstitial (插页) ads.
 */
public class InterstitialAdPreloader extends AdPreloader2 {
    private BaseAd interstitialAd;
    /**
     * Rejections and failures share this count: 3 gives the first attempt and two retries (3→2 and
     * 2→1 retry, 1→0 fails).
     */
    private int retryCount = 3;   // Remaining load attempts

    public InterstitialAdPreloader(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    private IAdListener adListener = new IAdListener() {
        @Override
        public void onAdLoaded(LetoAdInfo adInfo, int feedCount) {
            // Callbacks count only while shown is true. Every branch below clears it, so later
            // callbacks from a destroyed instance are dropped.
            if (!shown) return;

            // The request is reported before the action type check, whichever way that check goes.
            if (interstitialAd != null) reportRequest(interstitialAd.getActionType());
            if (interstitialAd != null && !isTypeReported(interstitialAd.getActionType())) {
                // An accepted ad leaves ready false and paused true, the opposite of the rejection
                // branch.
                ready = false;
                paused = true;
                shown = false;
                Log.d(AdPreloader.a, "interstitial loaded");
                notifyPreloadSuccess();
            } else {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                ready = true;
                paused = false;
                shown = false;
                Log.d(AdPreloader.a, "interstitial action type not accepted, abandon and reload");

                // Bidding turns a rejection straight into a failure. The 1000 ms retry delay is
                // fixed here rather than held in a field as in the feed preloader.
                if (LetoAd.isUseBidding()) {
                    notifyPreloadFailed();
                } else {
                    retryCount--;
                    if (retryCount > 0) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startLoad();
                            }
                        }, 1000);
                    } else {
                        notifyPreloadFailed();
                    }
                }
            }
        }

        @Override
        public void onPresent(LetoAdInfo adInfo) {
            // Not used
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
            // This uses the same guard and the same retry budget as onAdLoaded, so failures and
            // rejections add up toward three.
            if (!shown) return;

            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            ready = true;
            paused = false;
            shown = false;
            Log.d(AdPreloader.a, "interstitial load failed: " + reason);

            if (LetoAd.isUseBidding()) {
                notifyPreloadFailed();
            } else {
                retryCount--;
                if (retryCount > 0) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startLoad();
                        }
                    }, 1000);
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

    private void loadInterstitialAd(AdConfig adConfig) {
        try {
            // This is set first so the listener accepts this attempt's callbacks; both failure
            // exits below clear it.
            shown = true;
            markStartTime();

            interstitialAd = AdManager.getInstance().getInterstitialAD(context, adConfig, null, 1, adListener);
            if (interstitialAd != null) {
                // Report ad request
                AdReportBean adReportBean = new AdReportBean(context);
                adReportBean.setAction(AdReportEvent.LETO_AD_REQUEST.getValue());
                // The position id and origin come from the field config and the request tag from
                // the parameter; startLoad passes the same object for both.
                adReportBean.setAdPosId(this.adConfig.getInterstitial_pos_id());
                adReportBean.setAdType(1); // interstitial
                adReportBean.setOrigin(this.adConfig.id);
                adReportBean.setGameId(appConfig == null ? "" : appConfig.getAppId());
                // The tag is passed as it is, with no timestamp fallback when it is empty.
                adReportBean.setCkey(adConfig.getRequestTag());
                adReportBean.setPreload(true);
                AdDotManager.sendAdDot(adReportBean, null);

                startTimeout();
                interstitialAd.load();
            } else {
                // No instance was created, so the load fails without using the retry budget.
                Log.d(AdPreloader.a, "create ad instance failed, failed to load interstitial");
                shown = false;
                ready = true;
                notifyPreloadFailed();
            }
        } catch (Throwable e) {
            // Any Throwable from creation, reporting or load() ends here, also without a retry.
            Log.d(AdPreloader.a, "failed to load interstitial: " + e.getLocalizedMessage());
            shown = false;
            ready = true;
            notifyPreloadFailed();
        }
    }

    /**
     * This is null before a load and after a rejection or failure has destroyed the instance.
     */
    public BaseAd getInterstitialAd() {
        return interstitialAd;
    }

    public void startLoad() {
        Log.d(AdPreloader.a, "start to load interstitial");
        if (adConfig != null) {
            // Only type 1 loads. Other types and a null config fail with ready set and shown left
            // untouched.
            if (adConfig.type == 1) {
                loadInterstitialAd(adConfig);
            } else {
                Log.d(AdPreloader.a, "no available config, failed to load interstitial");
                ready = true;
                notifyPreloadFailed();
            }
        } else {
            Log.d(AdPreloader.a, "no config, failed to load interstitial");
            ready = true;
            notifyPreloadFailed();
        }
    }
}
