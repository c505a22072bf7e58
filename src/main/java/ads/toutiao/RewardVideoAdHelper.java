/*
 * Loads a rewarded video ad through the SDK and shows it as soon as it arrives, with a transition
 * dialog and a load timeout around the request. initAds shows the inherited dialog, starts a
 * countdown that ticks once a second, and sends the request. A loaded ad stops the countdown and
 * is shown; an SDK error stops it and reports onError; a countdown that runs out closes the dialog
 * and reports onBackup. The countdown and the SDK listeners share the timedOut flag, countDown,
 * the subscriber, the stored ad and the callback field.
 */
package ads.toutiao;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fz.code.base.FzApplication;

import app.util2.ToastUtils;

import e.i.adcore.model.AdParam;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

public class RewardVideoAdHelper extends AdTransitionDialogHelper {

    private static final String TAG4 = "ToutiaoRewardVideoUtil";

    private static RewardVideoAdHelper instance;

    private AdParam config;
    private boolean rewardShown = false;
    /**
     * Set by the expired countdown and cleared when a new countdown starts. The SDK listeners
     * check it to drop a late ad and to keep a late error from reaching onError.
     */
    private boolean timedOut = false; //  加载广告超时
    /**
     * Ticks left before the timeout. Starting from 5, the sixth one-second tick, about six seconds
     * in, makes the countdown expire.
     */
    private int countDown = 5;

    private TTAdNative adNative;
    private DisposableSubscriber<Long> subscriber; //注意不要重复创建监听对象

    /**
     * Cleared by showVideoAd after showing and by the error and timeout paths, so a stored ad is
     * shown at most once.
     */
    private TTRewardVideoAd rewardVideoAd;

    /**
     * 广告回调，加载超时时通过onBackup使用备选方案
     */
    private RewardAdCallback callback;

    /**
     * Without an app id adNative stays null, and initAds then returns without any callback.
     */
    public RewardVideoAdHelper(AdParam config) {
        this.config = config;
        //使用SDK 前需要先创建TTAdNative
        if (!TextUtils.isEmpty(config.getAppId()))
        adNative = TtAdSdkManager.get(config.getAppId()).createAdNative(FzApplication.getInstance().getApplicationContext());
    }

    /**
     * 开始读秒
     */
    private void startCountDown() {
        // A countdown still running is stopped; the new one starts with the timeout flag cleared.
        releaseTimer();
        timedOut = false;

        subscriber = new DisposableSubscriber<Long>() {
            @Override
            public void onError(Throwable t) {
                Log.d(TAG4, "onError: " + t.toString());
                disposeTimer(RewardVideoAdHelper.this);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Long aLong) {
                // Ticks 1 to 5 count from 5 down to 0, and the next tick takes the else branch.
                if (getCountDown(RewardVideoAdHelper.this) > 0) {
                    decrementCountDown(RewardVideoAdHelper.this);
                    Log.d(TAG4, "coutDownTime: " + getCountDown(RewardVideoAdHelper.this));
                } else {
                    Log.d(TAG4, "倒计时结束: ");
                    // The flag is raised before onBackup, so an ad or error that arrives later is
                    // not passed on as a success or as an error.
                    setTimedOut(RewardVideoAdHelper.this,true);
                    // The subscriber is still live here, so releasing it also resets countDown to
                    // 5.
                    disposeTimer(RewardVideoAdHelper.this);
                    Log.d(TAG4, "加载超时，使用备选方案: ");
                    closeDialog();
                    if (rewardVideoAd != null) {
                        setRewardVideoAd(RewardVideoAdHelper.this,null);
                    }
                    if (RewardVideoAdHelper.getCallback(RewardVideoAdHelper.this) != null)
                    getCallback(RewardVideoAdHelper.this).onBackup();

                }
            }
        };

        // interval emits on a background scheduler. observeOn moves each tick to the main thread,
        // where the dialog is closed.
        Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * These static accessors give the anonymous subscriber and the listeners access to this
     * helper's fields.
     */
    private  static void disposeTimer(RewardVideoAdHelper helper){
        helper.releaseTimer();
    }

    private  static TTRewardVideoAd getRewardVideoAd(RewardVideoAdHelper helper){
        return helper.rewardVideoAd;
    }
    private  static TTRewardVideoAd setRewardVideoAd(RewardVideoAdHelper helper,TTRewardVideoAd rewardVideoAd){
        helper.rewardVideoAd = rewardVideoAd;
        return helper.rewardVideoAd;
    }

    private static  boolean isTimedOut(RewardVideoAdHelper helper){
        return helper.timedOut;
    }
    private static  boolean setTimedOut(RewardVideoAdHelper helper,boolean timedOut){
        helper.timedOut = timedOut;
        return helper.timedOut;
    }

    private static  int getCountDown(RewardVideoAdHelper helper){
        return helper.countDown;
    }
    /**
     * Returns the value before the decrement, which every caller ignores.
     */
    private static  int decrementCountDown(RewardVideoAdHelper helper){
        return helper.countDown--;
    }

    private static  RewardAdCallback getCallback(RewardVideoAdHelper helper){
        return helper.callback;
    }
    private void releaseTimer() {
        // Disposal and the reset happen only for a live subscriber, so a repeat call does nothing.
        if (subscriber != null && !subscriber.isDisposed()) {
            Log.d(TAG4, "timerDispose: ");
            countDown = 5;
            subscriber.dispose();
        }
    }

    /**
     * 加载并展示激励视频
     * @param callback 广告回调接口
     */
    public void initAds(Activity activity,
                        String codeId,
                        int orientation,
                        RewardAdCallback callback) {
        if (adNative != null) {
            this.callback = callback;

            // The dialog and countdown start before the request, so the timeout also covers a
            // request the SDK never answers. Only the code id and orientation vary per call; the
            // other slot values are fixed.
            showDialog(activity);
            startCountDown();

            //step4:创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                    .setUserID("") //用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(orientation) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();

            //step5:请求广告
            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG4, "onError  code: " + code + "  message: " + message);
                    // Every error stops the countdown, closes the dialog and shows a retry toast.
                    // onError reaches the caller only if onBackup has not already been sent.
                    disposeTimer(RewardVideoAdHelper.this);

                    closeDialog();
                    if (rewardVideoAd != null) {
                        setRewardVideoAd(RewardVideoAdHelper.this,null);
                    }
                    if (!isTimedOut(RewardVideoAdHelper.this)) {
                        callback.onError(code, message);
                    }
                    ToastUtils.showToast("视频加载失败，请点击重新加载...");
                }

                @Override
                public void onRewardVideoCached() {
                    Log.e(TAG4, "rewardVideoAd video cached: ");
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.e(TAG4, "rewardVideoAd loaded: ");
                    // The ad is stored and given its listener even after a timeout, and is dropped
                    // only at the end of this method.
                    setRewardVideoAd(RewardVideoAdHelper.this,ad);
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            // The dialog stays up until the video is actually showing.
                            closeDialog();
                            callback.onAdShow();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.e(TAG4, "onAdVideoBarClick: ");
                            callback.onAdVideoBarClick();
                        }

                        @Override
                        public void onAdClose() {
                            Log.e(TAG4, "onAdClose: ");
                            callback.onAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.e(TAG4, "onVideoComplete: ");
                        }

                        @Override
                        public void onVideoError() {
                            Log.e(TAG4, "onVideoError: ");
                        }


                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            Log.e(TAG4, "onRewardVerify: ");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG4, "onSkippedVideo: ");
                        }
                    });


                    // After a timeout the ad is discarded, because onBackup has already gone to
                    // the caller.
                    if (!isTimedOut(RewardVideoAdHelper.this)) {
                        disposeTimer(RewardVideoAdHelper.this);
                        showVideoAd(activity);
                    } else {
                        setRewardVideoAd(RewardVideoAdHelper.this,null);
                    }
                }
            });
        }
    }

    public void showVideoAd(Activity activity) {
        // The ad is shown with the CUSTOMIZE_SCENES scene and a fixed scene name. It is then
        // dropped so that it cannot be shown twice.
        if (rewardVideoAd != null) {
            //step6:在获取到广告后展示
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
        } else {
            Log.e(TAG4, "mttRewardVideoAd null");
        }
    }


    public interface RewardAdCallback {
        /**
         * 倒计时没完成，且加载广告报错
         */
        void onError(int code, String message);

        void onAdClose();

        void onAdShow();

        /**
         * 广告底部条点击事件
         */
        void onAdVideoBarClick();

        /**
         * Sent when the countdown expires before an ad loads. After it, onError is not sent for
         * that request.
         */
        void onBackup();
    }
}
