/*
 * Loads a full-screen video ad through the SDK and either shows it at once, with a transition
 * dialog and a load timeout around the request, or stores it for a later showAds. initAds shows
 * the inherited dialog, starts a countdown that ticks once a second, and sends the request.
 * Whichever comes first, the loaded ad, an SDK error or the end of the countdown, stops the
 * countdown; the timeout path reports onBackup instead of an ad. loadAds skips the dialog and
 * countdown and only keeps the ad. These paths share countDown, timedOut, the subscriber, the
 * stored ad and the callback field.
 */
package ads.toutiao;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fz.code.base.FzApplication;

import app.util2.AdLog;

import e.i.adcore.model.AdParam;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

public class FullScreenVideoAdHelper extends AdTransitionDialogHelper {

    private static final String TAG3 = "TTFullScreenVideoUtil";

    private static FullScreenVideoAdHelper instance;

    private AdParam config;

    /**
     * Set when the countdown expires and cleared whenever a new one starts. Once it is set, the
     * initAds listeners drop a late ad and do not report a late error, because onBackup has
     * already been sent.
     */
    private boolean timedOut = false; //  加载广告超时
    /**
     * Ticks left before the timeout. It is reset to 5 whenever a live countdown is released.
     */
    private int countDown = 5;
    private TTAdNative adNative;
    /**
     * Replaced on every startCountDown, after the previous subscriber has been released.
     */
    private DisposableSubscriber<Long> subscriber; //注意不要重复创建监听对象

    /**
     * Holds a loaded ad until showAds clears it, so each ad is shown at most once. The error and
     * timeout paths also clear it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * 广告回调，加载超时时通过onBackup使用备选方案
     */
    private FullScreenAdCallback callback;

    /**
     * Without an app id no TTAdNative is created. initAds and loadAds then return without calling
     * the callback.
     */
    public FullScreenVideoAdHelper(AdParam config) {
        this.config = config;
        //使用SDK 前需要先创建TTAdNative
        if (!TextUtils.isEmpty(config.getAppId()))
        adNative = TtAdSdkManager.get(config.getAppId()).createAdNative(FzApplication.getInstance().getApplicationContext());
        Log.d(TAG3, "appid: "+config.getAppId()+"  adsId: "+config.getAdsId());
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
                // An error in the tick stream only stops the countdown; no timeout and no onBackup
                // follow.
                Log.d(TAG3, "onError: " + t.toString());
                disposeTimer(FullScreenVideoAdHelper.this);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Long aLong) {
                if (getCountDown(FullScreenVideoAdHelper.this) > 0) {
                    decrementCountDown(FullScreenVideoAdHelper.this);
                    Log.d(TAG3, "coutDownTime: " + getCountDown(FullScreenVideoAdHelper.this));
                } else {
                    Log.d(TAG3, "倒计时结束: ");
                    // The flag is raised before onBackup, so an ad or error that arrives
                    // afterwards is ignored by the initAds listeners.
                    setTimedOut(FullScreenVideoAdHelper.this,true);
                    // The subscriber is still live at this point, so releasing it also resets
                    // countDown to 5 for the next countdown.
                    disposeTimer(FullScreenVideoAdHelper.this);
                    Log.d(TAG3, "加载超时，使用备选方案: ");
                    closeDialog();
                    if (fullScreenVideoAd != null) {
                        setFullScreenVideoAd(FullScreenVideoAdHelper.this,null);
                    }
                    // onBackup reads the callback field, which holds whichever callback the latest
                    // initAds or loadAds call stored.
                    if (FullScreenVideoAdHelper.getCallback(FullScreenVideoAdHelper.this) != null)
                    getCallback(FullScreenVideoAdHelper.this).onBackup();

                }
            }
        };

        // Ticks arrive on the main thread one second apart, the first after one second. Starting
        // from 5, ticks 1 to 5 bring countDown to 0, and tick 6, about six seconds after the
        // start, takes the timeout branch. The dialog's own 5000 ms timer fires about a second
        // earlier, so closeDialog there usually finds no dialog.
        Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * These static accessors let the anonymous subscriber and the SDK listeners read and write
     * this helper's fields through an explicit instance.
     */
    private static  void disposeTimer(FullScreenVideoAdHelper helper){
        helper.releaseTimer();

    }

    private static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdHelper helper){
        return helper.fullScreenVideoAd;
    }
    private static  TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdHelper helper,TTFullScreenVideoAd fullScreenVideoAd){
        helper.fullScreenVideoAd = fullScreenVideoAd;
        return helper.fullScreenVideoAd;
    }

    private static  boolean isTimedOut(FullScreenVideoAdHelper helper){
        return helper.timedOut;
    }
    private static  boolean setTimedOut(FullScreenVideoAdHelper helper,boolean timedOut){
        helper.timedOut = timedOut;
        return helper.timedOut;
    }

    private static  int getCountDown(FullScreenVideoAdHelper helper){
        return helper.countDown;
    }
    /**
     * Returns the value before the decrement; every caller ignores it.
     */
    private static  int decrementCountDown(FullScreenVideoAdHelper helper){
        return helper.countDown--;
    }

    private static  FullScreenAdCallback getCallback(FullScreenVideoAdHelper helper){
        return helper.callback;
    }

    private void releaseTimer() {
        // Only a live subscriber is disposed, and only then is countDown reset. A repeat call
        // after disposal does nothing.
        if (subscriber != null && !subscriber.isDisposed()) {
            Log.d(TAG3, "timerDispose: ");
            countDown = 5;
            subscriber.dispose();
        }
    }

    /**
     * 加载并展示广告
     * @param codeId  广告位
     * @param callback  关闭、点击直接传回
     */
    public void initAds(Activity activity,
                        String codeId,
                        int orientation,
                        FullScreenAdCallback callback) {
        // The dialog and countdown start before the request, so the timeout also covers a request
        // the SDK never answers. Only the code id and orientation vary per call; the image and
        // template sizes in the slot are fixed.
        if (adNative != null) {
            this.callback = callback;

            showDialog(activity);
            startCountDown();

            //step4:创建全屏广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                    .setOrientation(orientation) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();

            //step5:请求广告
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLog.e(TAG3, "onError  code: " + code + "  message: " + message);

                    // Every error stops the countdown and closes the dialog. onError reaches the
                    // caller only if the timeout has not already sent onBackup.
                    disposeTimer(FullScreenVideoAdHelper.this);
                    closeDialog();
                    if (fullScreenVideoAd != null) {
                        setFullScreenVideoAd(FullScreenVideoAdHelper.this,null);
                    }
                    if (!isTimedOut(FullScreenVideoAdHelper.this)) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Log.e(TAG3, "onFullScreenVideoAdLoad: ");

                    // An ad arriving after the fallback was used is not kept.
                    if (isTimedOut(FullScreenVideoAdHelper.this)) {
                        return;
                    }

                    fullScreenVideoAd = ad;
                    // The interaction listener forwards to the callback passed to this call, not
                    // to the callback field.
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdVideoBarClick() {
                            AdLog.d(TAG3, "onAdVideoBarClick: ");
                            callback.onAdVideoBarClick();
                        }

                        @Override
                        public void onAdShow() {
                            AdLog.d(TAG3, "onAdShow: ");
                            // The dialog stays up until the ad is actually on screen, and is
                            // closed then.
                            closeDialog();
                            callback.onAdShow();
                        }

                        @Override
                        public void onAdClose() {
                            AdLog.d(TAG3, "onAdClose: ");
                            callback.onAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLog.d(TAG3, "onVideoComplete: ");
                        }

                        @Override
                        public void onSkippedVideo() {
                            AdLog.d(TAG3, "onSkippedVideo: ");

                        }
                    });

                    // The countdown is stopped before the ad is shown, so the timeout cannot fire
                    // while the ad is being shown.
                    if (!isTimedOut(FullScreenVideoAdHelper.this)) {
                        disposeTimer(FullScreenVideoAdHelper.this);
                        showAds(activity);
                    }
                }

                @Override
                public void onFullScreenVideoCached() {
                    AdLog.d(TAG3, "onFullScreenVideoCached: ");
                    //不作处理,在onFullScreenVideoAdLoad后展示
                }
            });
        }
    }

    /**
     * 只加载，不展示
     */
    public void loadAds(Activity activity,
                        String codeId,
                        int orientation,
                        FullScreenAdCallback callback){
        // No dialog or countdown is used here. The ad is only stored, and the caller shows it
        // later with showAds.
        if (adNative != null) {
            this.callback = callback;

            //step4:创建全屏广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                    .setOrientation(orientation) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();

            //step5:请求广告
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG3, "onError  code: "+code+"  message: " + message);
                    if (fullScreenVideoAd != null) {
                        setFullScreenVideoAd(FullScreenVideoAdHelper.this,null);
                    }
                    // This path forwards errors without checking timedOut.
                    callback.onError(code, message);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Log.e(TAG3, "onFullScreenVideoAdLoad: ");

                    // A newer load replaces any ad that is still waiting to be shown.
                    setFullScreenVideoAd(FullScreenVideoAdHelper.this,ad);
                    getFullScreenVideoAd(FullScreenVideoAdHelper.this).setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdVideoBarClick() {
                            AdLog.d(TAG3, "onAdVideoBarClick: ");
                            callback.onAdVideoBarClick();
                        }

                        @Override
                        public void onAdShow() {
                            AdLog.d(TAG3, "onAdShow: ");
                            // There is no closeDialog here, because loadAds opens no dialog.
                            callback.onAdShow();
                        }

                        @Override
                        public void onAdClose() {
                            AdLog.d(TAG3, "onAdClose: ");
                            callback.onAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLog.d(TAG3, "onVideoComplete: ");
                        }

                        @Override
                        public void onSkippedVideo() {
                            AdLog.d(TAG3, "onSkippedVideo: ");
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached() {
                    Log.e(TAG3, "onFullScreenVideoCached: ");
                }
            });

        }
    }

    public void showAds(Activity activity) {
        // The ad is shown with the GAME_GIFT_BONUS scene and no custom scene name.
        if (fullScreenVideoAd != null) {
            //step6:在获取到广告后展示
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // The reference is dropped once the ad is shown, so a second showAds without a new
            // load only logs.
            fullScreenVideoAd = null;
        } else {
            Log.e(TAG3, "mttFullVideoAd null");
        }
    }



    /**
     * Receives load results and ad events. For a failed initAds request the caller gets either
     * onError or onBackup, never both, because the timedOut flag suppresses the late error.
     */
    public interface FullScreenAdCallback {
        /**
         * 加载广告报错
         */
        void onError(int code, String message);

        void onAdClose();

        void onAdShow();

        /**
         * 广告底部条点击事件
         */
        void onAdVideoBarClick();

        /**
         * Sent when the initAds countdown expires before an ad loads. Any ad that arrives after
         * that is discarded.
         */
        void onBackup();
    }
}
