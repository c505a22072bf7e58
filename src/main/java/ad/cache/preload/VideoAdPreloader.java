/*
 * Preloads a rewarded or API video ad in a chosen orientation and, for an accepted API video ad,
 * starts caching its video file. loadVideo stores the orientation and picks loadRewardedVideo for
 * a type 1 config or loadApiVideo for type 2. Both loaders set the inherited shown flag, send a
 * preload request report, start the timeout and call load(). The listener accepts or abandons the
 * loaded ad and, with bidding off, reloads after one second up to three attempts, keeping the
 * stored orientation. Download events arrive through the DownloadListener methods, which update
 * the cache fields and forward each change through inherited notifications.
 */
package ad.cache.preload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mgc.leto.game.base.api.be.AdDotManager;
import com.mgc.leto.game.base.api.be.bean.AdReportBean;
import com.mgc.leto.game.base.api.be.bean.AdReportEvent;
import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.AdPreloader;
import com.mgc.leto.game.base.be.BaseVideoAd;
import com.mgc.leto.game.base.be.IVideoAdListener;
import com.mgc.leto.game.base.be.LetoAd;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.bean.mgc.VideoBean;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.MainHandler;

import app.util.misc.DownloadListener;
import app.util.misc.UrlFileCache;

import java.io.File;

/**
 * Preloader for video ads (rewarded video and API video).
 * Also implements DownloadListener for video file caching.
 */
public class VideoAdPreloader extends AdPreloader2 implements DownloadListener {
    private BaseVideoAd videoAd;          // The loaded video ad instance
    /**
     * loadVideo stores this and retries reuse it. It selects factory mode 2 over 1, ad type 11
     * over 5 and the horizontal position id.
     */
    private boolean horizontal;            // Whether the video is horizontally oriented
    /**
     * Rejections and failures share this count: 3 allows one attempt and two retries, and the
     * decrement to 0 fails.
     */
    private int retryCount = 3;
    private boolean videoCached = false;   // Whether the video file is cached
    private boolean videoFailed = false;   // Whether video caching failed
    /**
     * This is set to 0 on start and on error and to 100 on completion; otherwise it holds whatever
     * onProgress receives, without clamping.
     */
    private int cacheProgress = 0;         // Cache progress (0-100)
    private boolean downloading = false;   // Whether download is in progress

    public VideoAdPreloader(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    /**
     * Only onAdLoaded and onFailed change state; the other callbacks are empty or only trace.
     */
    private IVideoAdListener videoListener = new IVideoAdListener() {
        @Override
        public void onVideoStart(LetoAdInfo adInfo) {
            // Not used in preloader
        }

        @Override
        public void onVideoPause(LetoAdInfo adInfo) {
            // Not used
        }

        @Override
        public void onVideoComplete(LetoAdInfo adInfo) {
            // Not used
        }

        @Override
        public void onVideoCache(LetoAdInfo adInfo) {
            // Not used (video caching handled via DownloadListener)
        }

        @Override
        public void onVideoSkip(LetoAdInfo adInfo) {
            // Not used
        }

        @Override
        public void onStimulateSuccess(LetoAdInfo adInfo) {
            // Not used
        }

        @Override
        public void onAdLoaded(LetoAdInfo adInfo, int feedCount) {
            // Callbacks count only while shown is true. Each branch clears it, so later callbacks
            // from an abandoned instance are ignored.
            if (!shown) return;

            // The request is reported before the action type check, for both outcomes.
            if (videoAd != null) reportRequest(videoAd.getActionType());
            if (videoAd != null && !isTypeReported(videoAd.getActionType())) {
                ready = false;
                paused = true;
                shown = false;
                LetoTrace.d(AdPreloader.a, adInfo.getAdPlatform() + " onAdLoaded: " + adInfo.getAdSourceIndex());

                // If this is an API video ad, start caching the video file
                if (videoAd instanceof ApiVideoAd) {
                    // getAdBean may yield null, or a bean with no video or an empty URL. In
                    // those cases no caching starts and success is still reported.
                    MgcAdBean mgcAdBean = ((ApiVideoAd) videoAd).getAdBean();
                    if (mgcAdBean != null) {
                        VideoBean videoBean = mgcAdBean.video;
                        if (videoBean != null && !TextUtils.isEmpty(videoBean.videourl)) {
                            // This object is the download listener, so the download's start,
                            // progress, completion and error arrive in the DownloadListener
                            // methods below.
                            UrlFileCache.getInstance(context).download(mgcAdBean.video.videourl, VideoAdPreloader.this);
                        }
                    }
                }
                // Success is reported right after the download request, without waiting for
                // onComplete, so callers can see an accepted ad whose video is still caching or
                // later fails to cache.
                notifyPreloadSuccess();
            } else {
                if (videoAd != null) {
                    videoAd.destroy();
                    videoAd = null;
                }
                ready = true;
                paused = false;
                shown = false;
                LetoTrace.d(AdPreloader.a, adInfo.getAdPlatform() + " onAdLoaded: " + adInfo.getAdSourceIndex() + ", but video action type not accepted, abandon and reload");

                // Bidding turns a rejection into an immediate failure. Otherwise the one-second
                // retry reloads with the orientation kept in horizontal.
                if (LetoAd.isUseBidding()) {
                    notifyPreloadFailed();
                } else {
                    retryCount--;
                    if (retryCount > 0) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadVideo(horizontal);
                            }
                        }, 1000);
                    } else {
                        notifyPreloadFailed();
                    }
                }
            }
        }

        @Override
        public void onFailed(LetoAdInfo adInfo, String reason) {
            // This is the same guard as onAdLoaded, and failures draw on the same retry budget.
            if (!shown) return;

            if (videoAd != null) {
                videoAd.destroy();
                videoAd = null;
            }
            ready = true;
            paused = false;
            shown = false;
            LetoTrace.d(AdPreloader.a, adInfo.getAdPlatform() + " onFailed: " + adInfo.getAdSourceIndex());

            if (LetoAd.isUseBidding()) {
                notifyPreloadFailed();
            } else {
                retryCount--;
                if (retryCount > 0) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadVideo(horizontal);
                        }
                    }, 1000);
                } else {
                    notifyPreloadFailed();
                }
            }
        }

        @Override
        public void onClick(LetoAdInfo adInfo) {
            // onClick, onDismissed and onPresent only trace the platform and source index.
            LetoTrace.d(AdPreloader.a, adInfo.getAdPlatform() + " onClick: " + adInfo.getAdSourceIndex());
        }

        @Override
        public void onDismissed(LetoAdInfo adInfo) {
            LetoTrace.d(AdPreloader.a, adInfo.getAdPlatform() + " onDismissed: " + adInfo.getAdSourceIndex());
        }

        @Override
        public void onPresent(LetoAdInfo adInfo) {
            LetoTrace.d(AdPreloader.a, adInfo.getAdPlatform() + " onPresent: " + adInfo.getAdSourceIndex());
        }
    };

    private void loadRewardedVideo(AdConfig adConfig) {
        try {
            // This is set before the factory call so this attempt's callbacks pass the listener
            // guard; every failure exit here clears it.
            shown = true;
            markStartTime();

            // The orientation goes to the factory as 2 for horizontal and 1 otherwise.
            videoAd = AdManager.getInstance().getRewardedVideoAd(context, adConfig, null, horizontal ? 2 : 1, videoListener);
            if (videoAd != null) {
                // Report ad request
                AdReportBean adReportBean = new AdReportBean(context);
                adReportBean.setAction(AdReportEvent.LETO_AD_REQUEST.getValue());
                // Horizontal picks the horizontal position id and ad type 11; otherwise the
                // portrait id and type 5 are used.
                adReportBean.setAdPosId(horizontal ? this.adConfig.getVideo_horizontal_pos_id() : this.adConfig.getVideo_pos_id());
                adReportBean.setAdType(horizontal ? 11 : 5);
                adReportBean.setOrigin(this.adConfig.id);
                adReportBean.setGameId(appConfig == null ? "" : appConfig.getAppId());
                // The request tag is used as the key, with no fallback when it is empty.
                adReportBean.setCkey(adConfig.getRequestTag());
                adReportBean.setPreload(true);
                AdDotManager.sendAdDot(adReportBean, null);

                startTimeout();
                videoAd.load();
            } else {
                // No instance was created, so the load fails without using the retry budget.
                Log.d(AdPreloader.a, "create ad instance failed, failed to load video");
                shown = false;
                ready = true;
                notifyPreloadFailed();
            }
        } catch (Throwable e) {
            // Any Throwable from creation, reporting or load() fails directly, also without a
            // retry.
            Log.d(AdPreloader.a, "failed to load video: " + e.getLocalizedMessage());
            shown = false;
            ready = true;
            notifyPreloadFailed();
        }
    }

    /**
     * This follows the same flow as loadRewardedVideo but takes the instance from getApiVideoAd.
     * If that instance is an ApiVideoAd, onAdLoaded starts caching for it.
     */
    private void loadApiVideo(AdConfig adConfig) {
        try {
            shown = true;
            markStartTime();

            videoAd = AdManager.getInstance().getApiVideoAd(context, adConfig, null, horizontal ? 2 : 1, videoListener);
            if (videoAd != null) {
                AdReportBean adReportBean = new AdReportBean(context);
                adReportBean.setAction(AdReportEvent.LETO_AD_REQUEST.getValue());
                adReportBean.setAdPosId(horizontal ? this.adConfig.getVideo_horizontal_pos_id() : this.adConfig.getVideo_pos_id());
                adReportBean.setAdType(horizontal ? 11 : 5);
                adReportBean.setOrigin(this.adConfig.id);
                adReportBean.setGameId(appConfig == null ? "" : appConfig.getAppId());
                adReportBean.setCkey(adConfig.getRequestTag());
                adReportBean.setPreload(true);
                AdDotManager.sendAdDot(adReportBean, null);

                startTimeout();
                videoAd.load();
            } else {
                Log.d(AdPreloader.a, "create ad instance failed, failed to load video");
                shown = false;
                ready = true;
                notifyPreloadFailed();
            }
        } catch (Throwable e) {
            Log.d(AdPreloader.a, "failed to load video: " + e.getLocalizedMessage());
            shown = false;
            ready = true;
            notifyPreloadFailed();
        }
    }

    public void loadVideo(boolean horizontal) {
        // The orientation is stored before the config checks so that delayed retries, which call
        // loadVideo(horizontal), keep it.
        this.horizontal = horizontal;
        Log.d(AdPreloader.a, "start to load video");
        if (adConfig != null) {
            // Type 1 loads a rewarded video and type 2 an API video. Any other type, or a null
            // config, fails at once without setting shown.
            if (adConfig.type == 1) {
                loadRewardedVideo(adConfig);
            } else if (adConfig.type == 2) {
                loadApiVideo(adConfig);
            } else {
                Log.d(AdPreloader.a, "no available config, failed to load video");
                ready = true;
                notifyPreloadFailed();
            }
        } else {
            Log.d(AdPreloader.a, "no config, failed to load video");
            ready = true;
            notifyPreloadFailed();
        }
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    /**
     * This is null before a load and after a rejection or failure has destroyed the instance.
     */
    public BaseVideoAd getVideoAd() {
        return videoAd;
    }

    public boolean isRewardedVideo() {
        // This is true only for an ApiVideoAd instance, so it is false while videoAd is null or
        // came from the rewarded path.
        return videoAd instanceof ApiVideoAd;
    }

    public int getCacheProgress() {
        // The DownloadListener callbacks set this from 0 to 100. loadVideo does not reset it, so
        // it keeps its last value until the next download starts.
        return cacheProgress;
    }

    // ---------- DownloadListener callbacks ----------
    @Override
    public void onStart(String url) {
        // A new download resets all cache state before notifying, so values from an earlier video
        // do not carry over.
        downloading = true;
        videoCached = false;
        videoFailed = false;
        cacheProgress = 0;
        notifyVideoCacheStarted();
    }

    @Override
    public void onError(String url, String error) {
        // An error resets progress to 0 and marks the failure; downloading and cached both end
        // false.
        videoCached = false;
        downloading = false;
        videoFailed = true;
        cacheProgress = 0;
        notifyVideoCacheFailed();
    }

    @Override
    public void onComplete(String url, File file) {
        // Completion sets progress to 100 whatever the last onProgress value was.
        videoCached = true;
        videoFailed = false;
        downloading = false;
        cacheProgress = 100;
        notifyVideoCacheCompleted();
    }

    @Override
    public void onProgress(String url, int progress) {
        // Progress is stored as received and forwarded; the flags stay as onStart left them.
        cacheProgress = progress;
        notifyVideoCacheProgress(progress);
    }
}
