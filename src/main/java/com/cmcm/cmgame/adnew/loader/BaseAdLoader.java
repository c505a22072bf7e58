/*
 * Base for one link in a fallback chain of ad loaders. load() either skips to the next link when
 * the ad id is empty or calls the subclass's doLoadSelf. The subclass reports outcomes through
 * AdListenerProxy: its onAdFailed moves on to the next link and its onAdLoaded marks this link as
 * loaded. show() and getSucceedLoader() then walk the links to the first loaded one. The proxy
 * also deduplicates click and show reporting and records exposure actions, while destroy()
 * cascades down the rest of the chain.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdListener;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ConfigStore;
import com.cmcm.cmgame.utils.MainThreadRunner;

/**
 * 广告加载基类
 */
public abstract class BaseAdLoader {
    public static final String TAG = "BaseAdLoader";

    public Activity activity;
    public Context applicationContext;
    /**
     * Successor link, null at the tail. It is set by AdLoaderChain through setNextLoader.
     */
    private BaseAdLoader mNextLoader;

    // 标识广告点击事件有没有发送, 避免重复点击问题
    private boolean mIsClick;
    private boolean mIsClose;
    /**
     * Set by destroy() and checked by loadNext, so a torn-down chain neither advances nor posts
     * the final failure.
     */
    private boolean mIsDestroy;
    // 展示事件去重
    private boolean mIsNotifyShowEvent;
    // 追踪加载状态
    private boolean mLoadSucceed;

    /**
     * One proxy per loader. Events routed through it set the flags above and drive the fallback.
     */
    public AdListenerProxy adListener;
    public AdSource adSource;
    public AdParams adParams;
    public AdConfig adConfig;

    public String adId;
    public String adType;

    public BaseAdLoader(@NonNull Activity activity,
                        @NonNull AdConfig adConfig,
                        AdSource adSource,
                        @Nullable IAdListener listener,
                        @Nullable AdParams adParams) {
        this.activity = activity;
        // The application context outlives destroy(), which nulls activity.
        this.applicationContext = activity.getApplication();
        this.adListener = new AdListenerProxy(listener);
        this.adParams = adParams;
        this.adSource = adSource;
        this.adId = adConfig.getAdId();
        this.adType = adConfig.getAdType();
        this.adConfig = adConfig;
    }

    /**
     * Cascades to every later link. The external listener is not cleared.
     */
    public void destroy() {
        mIsDestroy = true;
        activity = null;
        if (mNextLoader != null) {
            mNextLoader.destroy();
        }
        mNextLoader = null;
        adParams = null;
    }

    private String getCurGameId() {
        // Returns "" only when there are no params. A params object with no game id set still
        // gives null.
        return adParams == null ? "" : adParams.getGameId();
    }

    private String  getGameName() {
        return adParams == null ? "" : adParams.getGameName();
    }

    private int getExposeAction() {
        return adConfig != null ? adConfig.getExposedActon() : 0;
    }

    private String getPageType() {
        return adConfig != null ? adConfig.getPageType() : "";
    }

    /**
     * 曝光动作
     */
    public void exposedActon(int action) {
        // Combines the game id, the config's exposure action (11 for template interstitial
        // configs) and the event-specific action.
        ConfigStore.recordExposure(getCurGameId(), getExposeAction(), action);
    }

    public abstract String getAdSourceName();

    @Nullable
    public ViewGroup getBannerAdContainer() {
        return adParams == null ? null : adParams.getBannerContainer();
    }

    /**
     * Recursive search along the links. Example: with chain A -> B -> C where only C has loaded,
     * A.getSucceedLoader() returns C. With no loaded link it returns null.
     */
    public BaseAdLoader getSucceedLoader() {
        if (mLoadSucceed) {
            return this;
        }
        return mNextLoader != null ? mNextLoader.getSucceedLoader() : null;
    }

    public void load() {
        // 如果广告位 id 无效, 则直接跳过
        if (TextUtils.isEmpty(adId)) {
            loadNext();
        } else {
            doLoadSelf();
        }
    }

    /**
     * 最终加载失败需要回调 onAdFailed 方法
     */
    public void loadNext() {
        if (mIsDestroy) {
            return;
        }
        // Intermediate failures are never forwarded to the external listener. Only the tail posts
        // onAdFailed, on the main thread.
        if (mNextLoader != null) {
            mNextLoader.load();
        } else {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null) {
                        IAdListener listener = adListener.mAdListener;
                        if (listener != null) {
                            listener.onAdFailed("loadNext", 0, "所有广告都加载失败了");
                        }
                    }
                }
            });
        }
    }

    public void report(byte action) {
        // The game name is passed in two positions. The page type comes from the config, and the
        // source name comes from the subclass.
        new gamemoneysdk_sdk_ad_action().doReportEx(
                getGameName(), adId, "", action, getPageType(), getGameName(), adType, getAdSourceName());
    }

    public void reportErrorDetail(String errorMsg, int code, String msg){
        // The page type is appended to the message. Example: errorMsg "x" with page type "p" is
        // reported as "x-p".
        ErrorReporter.reportError(errorMsg + "-" + getPageType(),code,msg);
    }

    private void reportClick() {
        report((byte) 2);
    }

    private void reportUnGetAd() {
        report((byte) 21);
    }

    private void reportShow() {
        report((byte) 1);
    }

    /**
     * 子类实现广告实际加载逻辑
     */
    public abstract void doLoadSelf();

    /**
     * 子类实现广告实际展示逻辑
     */
    public abstract void doShowSelf();

    public void setNextLoader(BaseAdLoader nextLoader) {
        mNextLoader = nextLoader;
    }

    /**
     * 已加载成功则展示自身, 否则交给下一级
     */
    public void show() {
        // A loaded link shows itself, and otherwise the request moves down the chain. If no link
        // has loaded, nothing is shown.
        if (mLoadSucceed) {
            doShowSelf();
        } else {
            showNext();
        }
    }

    private void showNext() {
        if (mNextLoader != null) {
            mNextLoader.show();
        }
    }

    /**
     * 包装外部回调, 附加上报与曝光逻辑
     */
    public class AdListenerProxy implements IAdListener {
        /**
         * May be null. Every forward below checks it.
         */
        public IAdListener mAdListener;

        public AdListenerProxy(IAdListener listener) {
            mAdListener = listener;
        }

        @Override
        public void onAdClicked() {
            if (mAdListener != null) {
                mAdListener.onAdClicked();
            }
            // The external listener hears every click, but reporting and exposure happen only on
            // the first click for this loader.
            if (!mIsClick) {
                reportClick();
                exposedActon(2);
            }
            mIsClick = true;
        }

        @Override
        public void onAdClosed() {
            // Closes are not deduplicated: each one forwards and records exposure action 3.
            mIsClose = true;
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
            exposedActon(3);
        }

        @Override
        public void onAdFailed(String errorMsg, int code, String msg) {
            // 加载下一级广告
            loadNext();
            // 上报未获取到广告
            reportUnGetAd();
            // 上报具体报错日志
            reportErrorDetail(errorMsg,code,msg);
        }

        @Override
        public void onAdLoaded() {
            // The flag is set before forwarding, so a listener that calls show() from onAdLoaded
            // finds this loader. Exceptions thrown by the listener are swallowed.
            mLoadSucceed = true;
            try {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdShowFailed() {
            if (mAdListener != null) {
                mAdListener.onAdShowFailed();
            }
        }

        /**
         * 防止上报重复
         */
        @Override
        public void onAdShowed() {
            // The first call forwards, reports and records exposure. Because the flag is set only
            // at the end, every later call returns here.
            if (mIsNotifyShowEvent) {
                return;
            }

            if (mAdListener != null) {
                mAdListener.onAdShowed();
            }
            reportShow();
            exposedActon(1);
            mIsNotifyShowEvent = true;
        }

        @Override
        public void onCountdownFinish() {
            if (mAdListener != null) {
                mAdListener.onCountdownFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            if (mAdListener != null) {
                mAdListener.onRewardFinish();
            }
        }

        @Override
        public void onSkip() {
            if (mAdListener != null) {
                mAdListener.onSkip();
            }
            // Each skip records exposure action 4, with no deduplication.
            exposedActon(4);
        }
    }
}
