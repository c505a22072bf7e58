/*
 * Shows a loading dialog and races a reward video load against a one-second countdown. loadAd
 * stores the callback, shows the dialog, starts the timer, then creates and loads the SDK ad. If
 * the ad loads first, the timer is stopped and the ad is shown at once. If the countdown runs out
 * first, the dialog closes, the ad reference is dropped and onBackup fires. The rewarded flag,
 * shared by the timer and the listener, then makes later load or error callbacks do nothing.
 */
package app.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import e.i.adcore.model.AdParam;
import ads.toutiao.AdTransitionDialogHelper;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 广点通激励视频广告
 * */
public class GdtRewardVideoLoader extends AdTransitionDialogHelper {
    private static final String TAG2 = "GdtRewardVideoUtil";
    private RewardVideoAD rewardVideoAd;
    /**
     * Current countdown subscription; startTimer replaces it and disposeTimer ends it.
     */
    private DisposableSubscriber<Long> timerSubscriber;

    //加载超时配置，加载超过5秒则使用备选广告
    private boolean rewarded = false;
    /**
     * rewarded only becomes true when the countdown expires, marking a timeout. countDown is set
     * to 5 on every start and every dispose.
     */
    private int countDown = 5;

    private AdParam adSource;
    private RewardVideoCallback callback;


    public GdtRewardVideoLoader(AdParam adSource) {
        this.adSource = adSource;
    }

    /*启动计时器*/
    private void startTimer() {
        // A live timer is disposed first; a new countdown then starts from a reset state.
        if (timerSubscriber != null && !timerSubscriber.isDisposed()) {
            timerSubscriber.dispose();
        }
        // Reset so that a timeout from an earlier load does not suppress this load's callbacks.
        rewarded = false;
        countDown = 5;
        {
            timerSubscriber = new DisposableSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    // interval emits once per second. Ticks one to five take countDown from 5 to
                    // 0, and the sixth tick (about 6 s) takes the timeout path.
                    if (countDown > 0) {
                        countDown--;
                        Log.d(TAG2, "coutDownTime: " + countDown);
                    } else {
                        Log.d(TAG2, "倒计时结束: ");
                        //dispose timer
                        disposeTimer();
                        // Must follow disposeTimer, which resets rewarded to false while a timer
                        // is live; in the other order the timeout flag would be cleared.
                        rewarded = true;

                        Log.d(TAG2, "加载超时，使用备选方案: ");
                        //关闭dialog
                        closeDialog();

                        //广告销毁
                        destoryRewardAd();

                        //使用备选方案
                        if (callback != null) {
                            callback.onBackup();
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    Log.d(TAG2, "onError: " + t.toString());
                    // A stream error only stops the countdown; no backup is triggered.
                    disposeTimer();
                }

                @Override
                public void onComplete() {

                }
            };

            // interval ticks on RxJava's computation scheduler; observeOn moves onNext to the main
            // thread, where the dialog is closed.
            Flowable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(timerSubscriber);
        }
    }

    /*结束定时器*/
    private void disposeTimer() {
        // The guard makes repeated calls no-ops; state is reset only when a live timer is actually
        // disposed.
        if (timerSubscriber != null && !timerSubscriber.isDisposed()) {
            Log.d(TAG2, "timerDispose: ");
            rewarded = false;
            countDown = 5;
            timerSubscriber.dispose();
        }
    }


    /*
     * 催毁广告
     * */
    public void destoryRewardAd() {
        // Only drops the reference, so a later showAD logs the failure branch instead of showing.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }


    /*加载广告*/
    public void loadAd(Activity activity, RewardVideoCallback callback) {
        // Kept in a field because the timer's backup path needs it as well as the SDK listener.
        this.callback = callback;

        // The dialog is opened before the timer starts; the timeout and error paths close it.
        showDialog(activity);

        //启动倒计时
        startTimer();

        // 1. 初始化激励视频广告
        rewardVideoAd = new RewardVideoAD(
                activity,
                adSource.getAdsId(),
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        Log.d(TAG2, "onADLoad: ");
                        // A load arriving after the timeout is ignored because onBackup has
                        // already run.
                        if (!rewarded) {
                            //timer dispose
                            disposeTimer();
                            showAD(activity);
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        Log.d(TAG2, "onVideoCached: ");
                    }

                    @Override
                    public void onADShow() {
                        Log.d(TAG2, "onADShow: ");
                        if (callback != null) {
                            callback.onADShow();
                        }
                    }

                    @Override
                    public void onADExpose() {
                        Log.d(TAG2, "onADExpose: ");
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        Log.d(TAG2, "onReward: ");
                    }

                    @Override
                    public void onADClick() {
                        Log.d(TAG2, "onADClick: ");
                        if (callback != null) {
                            callback.onADClick();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG2, "onVideoComplete: ");
                    }

                    @Override
                    public void onADClose() {
                        Log.d(TAG2, "onADClose: ");
                        if (callback != null) callback.onADClose();
                    }

                    @Override
                    public void onError(AdError adError) {
                        Log.d(TAG2, "onError: ");

                        //timer dispose
                        disposeTimer();

                        closeDialog();

                        destoryRewardAd();

                        // An error after a timeout is not reported, so the caller gets either
                        // onBackup or onError for the failure, not both.
                        if (!rewarded && callback != null) {
                            callback.onError(adError);
                        }
                    }
                }, true
        );

        // 2. 加载广告
        rewardVideoAd.loadAD();
    }

    /*展示广告*/
    public void showAD(Activity activity) {
        // The reference is cleared after showing, so each load shows its ad at most once.
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD(activity);

            // 展示广告后将广告实例对象置为null
            rewardVideoAd = null;
        } else {
            Log.d(TAG2, "广告加载失败: ");
        }
    }


    /**
     * onBackup fires only on countdown timeout; onError fires only for SDK errors before a
     * timeout.
     */
    public interface RewardVideoCallback {
        void onADShow();

        void onADClose();

        void onADClick();

        void onError(AdError adError);

        void onBackup();
    }


}
