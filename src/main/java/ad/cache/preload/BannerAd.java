/*
 * Banner ad built on BaseAd. load asks the ad router for banner beans, keeps the first one, and
 * reports loaded or failed through the base listener. show posts work to the main handler that
 * creates the view if needed, binds a reusable controller to the bean, view and listener, and
 * makes the view the container's only child. onInit must run before the view is created, because
 * the view factory captures the close listener it sets. hide detaches the view, and destroy
 * unregisters the controller's receivers.
 */
package ad.cache.preload;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mgc.leto.game.base.be.BaseAd;
import com.mgc.leto.game.base.be.IAdListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.MainHandler;

import java.util.List;

import ad.platform.AdRouter;
import app.ad.banner.AdFailureListener;
import app.ad.banner.BannerAdController;
import app.ad.banner.BannerViewFactory;

public class BannerAd extends BaseAd {
    private static final String TAG = "b";

    public BannerAdController bannerView;
    public MgcAdBean adBean;
    public View adView;
    public View.OnClickListener closeListener;

    /**
     * Passed to the controller here and again on every show, so it takes effect whether it is set
     * before or after the first show.
     */
    public AdFailureListener displayOptions;

    public BannerAd(Context context, ViewGroup container,
                    AdConfig adConfig, int retryCnt,
                    IAdListener adListener) {
        super(context, container, adConfig, retryCnt, adListener);
    }

    public static String getTag() {
        return TAG;
    }

    private void requestAd(AdConfig adConfig) {
        // A null config fails right away with a message, and the router is never called.
        if (adConfig == null) {
            if (mAdListener != null) {
                mAdListener.onFailed(mAdInfo, "广告配置异常");
            }
            return;
        }
        adConfig.setAdType(0);
        AdRouter.loadBanner(mContext, adConfig, new IAdCallback() {
            @Override
            public void onSuccess(List<MgcAdBean> lists) {
                // Only the first bean is kept. Its size is fixed at 320x50, matching the 320 wide
                // by 50 high dip size used in createAdView. A null or empty list is reported as a
                // failure.
                if (lists != null && lists.size() > 0) {
                    adBean = lists.get(0);
                    adBean.width = 320;
                    adBean.height = 50;
                    adBean.loadTime = System.currentTimeMillis();
                    adBean.platform = mAdCfg.getPlatform();
                    // A platform equal to "default" in any letter case is normalized to lowercase
                    // and given appId "1". posId is filled with "1" only when empty, and mPosId
                    // then mirrors it. Example: platform "DEFAULT" with posId "" becomes "default"
                    // with posId "1".
                    if (!TextUtils.isEmpty(adBean.platform) && adBean.platform.equalsIgnoreCase("default")) {
                        adBean.platform = "default";
                        adBean.appId = "1";
                        if (TextUtils.isEmpty(adBean.posId)) {
                            adBean.posId = "1";
                        }
                        mPosId = adBean.posId;
                    }
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded(mAdInfo, 1);
                    }
                } else {
                    if (mAdListener != null) {
                        mAdListener.onFailed(mAdInfo, "暂无广告");
                    }
                }
            }
            @Override
            public void onFail(int i, String s) {
                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, s);
                }
            }
        });
    }

    /**
     * 创建横幅广告视图
     */
    public void createAdView() {
        // Created once and then reused. closeListener is captured at creation, so the view only
        // gets a close handler if onInit has already set it.
        if (adView == null) {
            adView = BannerViewFactory.createBannerView(mContext, DensityUtil.dip2px(mContext, 50), DensityUtil.dip2px(mContext, 320), closeListener);
        }
    }


    @Override
    public void handlerTimeOut() {

    }

    @Override
    public void destroy() {
        // Any Throwable from unregistering is swallowed, so destroy never throws.
        try {
            if (bannerView != null) {
                bannerView.unregisterReceivers();
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public int getActionType() {
        // Until a bean has loaded, the action type comes from the base class.
        if (adBean != null) {
            return adBean.adActionType;
        }
        return super.getActionType();
    }

    @Override
    public void hide() {
        // Removal is posted to the main handler. It does nothing if the view was never created or
        // there is no container.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mContainer != null && adView != null)
                    mContainer.removeView(adView);
            }
        });
    }

    @Override
    public void load() {
        LetoTrace.d(TAG, "api ad load");
        // Any Throwable raised while starting the request is swallowed, and the listener is then
        // not notified.
        try {
            requestAd(mAdCfg);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onInit() {
        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a click on the view with id 99981 dismisses the banner: the view is removed
                // from the container, set to GONE, and the dismissal is reported.
                if (view.getId() == 99981) {
                    mContainer.removeView(adView);
                    adView.setVisibility(View.GONE);
                    if (mAdListener != null) {
                        mAdListener.onDismissed(mAdInfo);
                    }
                }
            }
        };
        createAdView();
    }

    @Override
    public void show() {
        LetoTrace.d(TAG, "api ad show");
        // Calling show before a successful load only logs an error.
        if (adBean == null) {
            LetoTrace.e(TAG , "ad is not ready.");
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    createAdView();
                    // The controller is created once and kept across shows. Each show rebinds
                    // config, failure listener, bean and view to it.
                    if (bannerView == null) {
                        bannerView = new BannerAdController(mContext);
                    }
                    bannerView.setAdConfig(mAdCfg);
                    bannerView.setFailureListener(displayOptions);
                    bannerView.setAdBean(adBean);
                    bannerView.setAdView(adView);
                    bannerView.bindAdView(mContext, adView, mAdListener);
                    if (adView != null) {
                        if (mContainer != null) {
                            // removeAllViews makes the banner the container's only child and also
                            // drops anything else the container held.
                            mContainer.removeAllViews();
                            mContainer.addView(adView);
                        } else {
                            LetoTrace.e(BannerAd.getTag(), "AD container is null..");
                        }
                    }

                } catch (Exception e) {
                    LetoTrace.d("Page", "MgcBannerAd show error: " + e.getLocalizedMessage());
                }
            }
        });

    }

    public void setDisplayContext(Context context, int position) {
        // Does nothing until the first show has created the controller.
        if (bannerView != null) {
            bannerView.installDownloadedApk(context, position);
        }
    }

    public void setDisplayOptions(AdFailureListener displayOptions) {
        this.displayOptions = displayOptions;
        if (bannerView != null) {
            bannerView.setFailureListener(displayOptions);
        }
    }

}
