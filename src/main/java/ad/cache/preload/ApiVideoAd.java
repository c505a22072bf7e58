/*
 * Loads a rewarded video ad and shows it by starting one of two rewarded video activities. A
 * non-default platform is fetched through AdRouter. The "default" platform first reuses an ad
 * saved by DefaultVideoAdCache, as long as TimeUtil.isThirtyBetween accepts its load time. load()
 * fills adBean and reports onAdLoaded or onFailed to mVideoAdListener. show() needs a prior
 * successful load, and it registers the listener with AdManager under a position id that destroy()
 * must pick the same way to remove it.
 */
package ad.cache.preload;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.BaseVideoAd;
import com.mgc.leto.game.base.be.IVideoAdListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.main.LetoRewardedVideoActivity;
import com.mgc.leto.game.base.main.LetoRewardedVideoActivityL;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.TimeUtil;

import java.util.List;

import app.ad.banner.AdFailureListener;
import ad.mapping.DefaultVideoAdCache;
import ad.platform.AdRouter;

/**
 * 通过接口加载的视频广告
 */
public class ApiVideoAd extends BaseVideoAd {

    private static final String TAG = "c";
    /**
     * Ad kept by the last successful load; null until then. show() refuses to run without it, and
     * getActionType() reads its action type.
     */
    public MgcAdBean adBean;

    /**
     * Only dismissed and cleared in this class: on load failure, before showing, and in destroy().
     */
    public Dialog loadingDialog;
    public AdFailureListener cachedAd;


    public static String getTag() {
        return TAG;
    }

    public ApiVideoAd(Context context, ViewGroup container, AdConfig adConfig, int orientation, IVideoAdListener adListener) {
        super(context, container, adConfig, orientation, adListener);
    }

    /**
     * Only the first ad of the returned list is kept; a null or empty list is reported to the
     * listener as a failure with "暂无广告".
     */
    private void loadApiAd() {
        AdRouter.loadRewardedVideo(mContext, mAdCfg, mOrientation, new IAdCallback() {
            @Override
            public void onSuccess(List<MgcAdBean> tads) {
                if (tads != null && tads.size() > 0) {
                    adBean = tads.get(0);
                    // Size is fixed at 640x360 whatever the response carried, matching what the
                    // cached path in load() sets.
                    adBean.width = 640;
                    adBean.height = 360;
                    adBean.loadTime = System.currentTimeMillis();
                    // The platform comes from the config, not the response. The case-insensitive
                    // match below then rewrites it to lowercase "default", so later exact
                    // comparisons match.
                    adBean.platform = mAdCfg.getPlatform();
                    if (!TextUtils.isEmpty(adBean.platform) && adBean.platform.equalsIgnoreCase("default")) {
                        adBean.platform = "default";
                        adBean.appId = "1";
                        if (TextUtils.isEmpty(adBean.posId)) {
                            adBean.posId = "1";
                        }

                        // mPosId follows the ad's posId only on the default platform; other
                        // platforms leave it untouched.
                        mPosId = adBean.posId;
                    }
                    // The ad is saved together with the loadTime set above, which is what load()
                    // later checks before reusing it.
                    DefaultVideoAdCache.saveDefaultVideoAd(mContext, adBean);
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onAdLoaded(mAdInfo, 1);
                    }
                } else {
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onFailed(mAdInfo, "暂无广告");
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LetoTrace.d(getTag(), "load api ad fail: " + msg);
                // Any dialog still showing is closed before the failure is passed on, so it is not
                // left on screen.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (mVideoAdListener != null) {
                    mVideoAdListener.onFailed(mAdInfo, msg);
                }
            }
        });
    }

    /**
     * The listener is registered with AdManager before the activity starts. Type 5 uses
     * getVideo_pos_id; every other type uses getVideo_horizontal_pos_id.
     */
    private void showApiAd() {
        LetoTrace.d(TAG, "showApiAd...");
        if (adBean == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (mAdCfg.getAdType() == 5) {
            AdManager.getInstance().addVideoListener(mAdCfg.getVideo_pos_id(), mVideoAdListener);
        } else if (mAdCfg.getAdType() == 11) {
            AdManager.getInstance().addVideoListener(mAdCfg.getVideo_horizontal_pos_id(), mVideoAdListener);
        } else {
            AdManager.getInstance().addVideoListener(mAdCfg.getVideo_horizontal_pos_id(), mVideoAdListener);
        }
        // Orientation 2 launches LetoRewardedVideoActivityL and any other value launches
        // LetoRewardedVideoActivity; both receive the config and adBean.
        if (mOrientation == 2) {
            LetoRewardedVideoActivityL.start(mContext, null, mAdCfg, adBean);
        } else {
            LetoRewardedVideoActivity.start(mContext, null, mAdCfg, adBean);
        }
    }

    public MgcAdBean getAdBean() {
        return adBean;
    }

    @Override
    public void onInit() {

    }


    @Override
    public void handlerTimeOut() {

    }

    @Override
    public void destroy() {
        try {
            // Errors during cleanup are caught and ignored, so destroy() never throws.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            if (mAdCfg != null) {
                // The id choice mirrors showApiAd, so the listener registered there is the one
                // removed.
                if (mAdCfg.getAdType() == 5) {
                    AdManager.getInstance().removeVideoListener(mAdCfg.getVideo_pos_id());
                } else if (mAdCfg.getAdType() == 11) {
                    AdManager.getInstance().removeVideoListener(mAdCfg.getVideo_horizontal_pos_id());
                } else {
                    AdManager.getInstance().removeVideoListener(mAdCfg.getVideo_horizontal_pos_id());
                }
            }
        } catch (Throwable e) {

        }

    }

    public void reset() {

    }

    @Override
    public int getActionType() {
        // Falls back to the base class value until an ad is loaded.
        if (adBean != null) {
            return adBean.adActionType;
        }
        return super.getActionType();
    }

    @Override
    public void load() {
        LetoTrace.d(TAG, "load api ad");
        // A non-empty platform other than "default" (in any case) always goes to the network. A
        // null config, an empty platform or "default" takes the cache path instead.
        if (mAdCfg != null && !TextUtils.isEmpty(mAdCfg.getPlatform()) && !mAdCfg.getPlatform().equalsIgnoreCase("default")) {
            loadApiAd();
        } else {
            // 默认平台: 优先使用有效期内的缓存广告
            MgcAdBean ad = DefaultVideoAdCache.loadDefaultVideoAd(mContext);
            long curTime = System.currentTimeMillis();
            // A cached ad whose loadTime passes the check against now is reused without a request.
            // A missing ad or one that fails the check falls back to loadApiAd().
            if (ad != null && curTime != 0 && TimeUtil.isThirtyBetween(ad.loadTime, curTime)) {
                adBean = ad;
                adBean.width = 640;
                adBean.height = 360;

                // Set to 3 only on this cached path; the network path leaves finalAdFrom as
                // returned.
                adBean.finalAdFrom = 3;
                adBean.appId = "1";
                if (TextUtils.isEmpty(adBean.posId)) {
                    adBean.posId = "1";
                }
                if (mVideoAdListener != null) {
                    mVideoAdListener.onAdLoaded(mAdInfo, 1);
                }
            } else {
                loadApiAd();
            }
        }
    }

    @Override
    public void show() {
        LetoTrace.d(TAG, "show");
        // Without a loaded ad the listener gets a failure instead of the activity starting.
        if (adBean == null) {
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "It's not ready!");
            }
            return;
        }
        showApiAd();
    }

    public void setCachedAd(AdFailureListener cachedAd) {
        this.cachedAd = cachedAd;
    }

    public void bindContext(Context context) {

    }

    public void release() {

    }

}
