/*
 * Wraps the ad SDK's full-screen video ad in the game's BaseVideoAd lifecycle. load requests an ad
 * through a lazily created TTAdNative, marks the inherited loading flag and starts the inherited
 * timeout; the SDK's load callbacks clear that timeout, update loaded, loading and mFailed, and
 * keep the returned ad. show attaches interaction and download listeners, displays the ad on the
 * hosting Activity and then drops the reference, so each loaded ad is shown at most once. Playback
 * events go to the IVideoAdListener, with a null check on each call.
 */
package com.pelnefen.game.ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.mgc.leto.game.base.be.BaseVideoAd;
import com.mgc.leto.game.base.be.IVideoAdListener;
import com.mgc.leto.game.base.be.bean.AdConfig;

@Keep
public class ToutiaoFullVideoAD extends BaseVideoAd {
    private static final String TAG = "ToutiaoFullVideoAD";
    /**
     * Holds the loaded ad between onFullScreenVideoAdLoad and showVideoAd; it is null before a
     * load completes and after each show.
     */
    private TTFullScreenVideoAd mttRewardVideoAd;
    private TTAdNative mTTAdNative;
    /**
     * Lets the "download active" message be logged once per download run; reset when the SDK
     * reports idle.
     */
    private boolean mHasShowDownloadActive = false;

    public ToutiaoFullVideoAD(Context context, ViewGroup mContainer, AdConfig mAdCfg, int mScreenOrientation, IVideoAdListener mVideoAdListener) {
        super(context, mContainer, mAdCfg, mScreenOrientation, mVideoAdListener);
    }

    private void loadAd(String codeId, int orientation) {
        try {
            // Covers the case where onInit failed silently or was never called, so a load can
            // still obtain an ad native.
            if (mTTAdNative == null) {
                mTTAdNative = ToutiaoADManager.getTTAdManager().createAdNative(mContext);
            }
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920);
            AdSlot adSlot;
            // A self_render value of 0 selects template rendering, which adds a 500x500 dp
            // expected view size; any other value builds the slot with the orientation only.
            if (mAdCfg.getSelf_render() == 0) {
                adSlot = builder
                        .setExpressViewAcceptedSize(500, 500)//期望模板渲染的view大小，单位dp
                        .setOrientation(orientation)
                        .build();
            } else {
                adSlot = builder.setOrientation(orientation).build();
            }
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "fullVideoAd load fail. code =" + code + " -- error：" + message);
                    // Failure clears both progress flags and the timeout before notifying, so the
                    // state is already settled when the listener runs.
                    mFailed = true;
                    loaded = false;
                    loading = false;
                    clearTimeout();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onFailed(mAdInfo, message);
                    }
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Log.i(TAG, "fullVideoAd loaded");
                    loaded = true;
                    loading = false;
                    mFailed = false;
                    clearTimeout();
                    mttRewardVideoAd = ad;
                    // A load callback with a null ad still sets the flags as loaded, but it is
                    // reported to the listener as a failure.
                    if (mttRewardVideoAd != null) {
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onAdLoaded(mAdInfo, 1);
                        }
                    } else {
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onFailed(mAdInfo, "load ad is null");
                        }
                    }
                }
            });
            // Reached only if the request call returned without throwing; otherwise the catch
            // reports "load fail" and no timeout is started.
            loading = true;
            startTimeout();
        } catch (Throwable e) {
            e.printStackTrace();
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "load fail");
            }
        }
    }

    private void showVideoAd() {
        // Without a loaded ad, show returns silently and notifies no listener.
        if (mttRewardVideoAd == null) {
            return;
        }
        mttRewardVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "fullVideoAd onAdShow");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPresent(mAdInfo);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "fullVideoAd onAdVideoBarClick");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClick(mAdInfo);
                }
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "fullVideoAd onAdClose");
                // Closing resets both flags, so another load is needed before the next show.
                loaded = false;
                loading = false;
                if (mVideoAdListener != null) {
                    mVideoAdListener.onDismissed(mAdInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "fullVideoAd onVideoComplete");
                // Marks playback as finished on mAdInfo before the completion event, so the
                // listener can read the flag from the info it receives.
                if (mAdInfo != null) {
                    mAdInfo.setVideoPlayEnd(true);
                }
                if (mVideoAdListener != null) {
                    mVideoAdListener.onVideoComplete(mAdInfo);
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "fullVideoAd onSkippedVideo");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onVideoSkip(mAdInfo);
                }
            }
        });

        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.i(TAG, "下载中，点击下载区域暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载暂停，点击下载区域继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载失败，点击下载区域重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG, "下载失败，点击下载区域重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG, "安装完成，点击下载区域打开");
            }
        });
        // Requires mContext to be an Activity; an exception here reaches show, which only prints
        // it.
        mttRewardVideoAd.showFullScreenVideoAd((Activity) mContext);
        // Cleared right after showing, so the same ad cannot be shown twice and getActionType
        // falls back to the base value.
        mttRewardVideoAd = null;
    }

    @Override
    public void destroy() {
        try {
            loading = false;
            loaded = false;
            clearTimeout();
            // Besides resetting the flags and timeout, destroy empties the container view.
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getActionType() {
        // Maps the pending ad's SDK interaction type to an action type; with no pending ad the
        // base class value is used.
        return mttRewardVideoAd != null ? ttInteractionType2ActionType(mttRewardVideoAd.getInteractionType()) : super.getActionType();
    }

    @Override
    public void load() {
        try {
            loadAd(mPosId, mOrientation);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInit() {
        try {
            // Exceptions are discarded here; loadAd creates the native again if mTTAdNative is
            // still null.
            mTTAdNative = ToutiaoADManager.getTTAdManager().createAdNative(mContext);
        } catch (Throwable e) {
        }
    }

    @Override
    public void show() {
        try {
            showVideoAd();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handlerTimeOut() {

    }
}
