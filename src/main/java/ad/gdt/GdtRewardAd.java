/*
 * Wraps an SDK rewarded video and forwards its events to the RewardAdListener most recently given
 * to showAd. The first loadAd with valid ids creates a single RewardVideoAD. Its callbacks report
 * numbered actions and notify that listener, and later loads only call loadAD on the same object.
 * showAd records a request and plays the video only if one is loaded, not yet shown and not about
 * to expire. Otherwise it reports failure and reloads. Closing the video also reloads, so the
 * cycle runs without outside help.
 */
package ad.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardAd {

    private static final String TAG = "gamesdk_gdtReward";

    private String postId;
    private String appId;
    private String codeId;
    private String extraId;

    private Activity activity;
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by showAd and read by the ad callbacks, each of which checks it for null.
     */
    private RewardAdListener listener;

    public GdtRewardAd(Activity activity) {
        this.activity = activity;

    }

    /**
     * Only the activity reference is dropped; the RewardVideoAD is kept.
     */
    public void destroy() {
        activity = null;
    }

    public void loadAd(String appId, String codeId, String postId, String extraId) {
        Log.i(TAG, "loadAd");
        this.appId = appId;
        this.codeId = codeId;
        this.postId = postId;
        this.extraId = extraId;

        // With an empty appId or codeId nothing loads and action 28 is reported instead.
        if (!TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.codeId)) {
            // Created once. The SDK object keeps the ids it was built with, while later calls
            // replace only the fields used in reports.
            if (rewardVideoAD == null) {
                rewardVideoAD = new RewardVideoAD(activity, this.appId, this.codeId, new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        Log.i(TAG, "onADLoad");
                    }

                    @Override
                    public void onVideoCached() {
                        Log.i(TAG, "onVideoCached");
                    }

                    @Override
                    public void onADShow() {
                        Log.i(TAG, "onADShow");
                        reportEvent((byte) 1);
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onADExpose() {
                        Log.i(TAG, "onADExpose");
                        reportEvent((byte) 6);
                    }

                    // Reports action 23 without notifying the listener.
                    public void onReward() {
                        reportEvent((byte) 23);
                    }

                    @Override
                    public void onADClick() {
                        Log.i(TAG, "onADClick");
                        reportEvent((byte) 2);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "onVideoComplete");
                        reportEvent((byte) 22);
                        if (listener != null) {
                            listener.onAdPlayComplete();
                        }
                    }

                    @Override
                    public void onADClose() {
                        Log.i(TAG, "onADClose");
                        reportEvent((byte) 20);
                        if (listener != null) {
                            listener.onAdClose();
                        }
                        // Reloads after every close so the next showAd can play; the listener
                        // stays the last one passed in.
                        reloadAd();
                    }

                    @Override
                    public void onError(AdError adError) {
                        Log.i(TAG,
                                String.format(
                                        "Reward onNoAD，adPostId = %s, eCode = %d, eMsg = %s"
                                        , codeId,
                                        adError.getErrorCode(),
                                        adError.getErrorMsg()
                                )
                        );
                        // No reload here; the next showAd call starts one through its failure
                        // path.
                        reportEvent((byte) 21);
                        if (listener != null) {
                            listener.onAdError();
                        }
                    }
                });
            }
            rewardVideoAD.loadAD();
        } else {
            Log.i(TAG, "loadAd param error and mAppId: " + appId + " mCodeId: " + codeId);
            reportEvent((byte) 28);
        }
    }

    public boolean showAd(RewardAdListener listener) {
        // Replaced on every call, so passing null silences callbacks from then on.
        this.listener = listener;
        if (this.listener != null){
            listener.setAdChannel("优量汇");
        }
        // Reported before the availability check, so each failed call reports 3 and then 4.
        reportEvent((byte) 3);
        // 广告未展示过且距离过期还有1秒以上才可展示
        if (rewardVideoAD != null
                && !rewardVideoAD.hasShown()
                && SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
            // Example: with an expire timestamp of 60000 and elapsedRealtime at 59500, 59500 <
            // 59000 fails, so the failure path runs.
            try {
                rewardVideoAD.showAD();
                Log.i(TAG, "showAd success");
                return true;
            } catch (Exception e) {
                // An exception from showAD is swallowed, and control falls through to the failure
                // report and reload.
                e.printStackTrace();
            }
        }

        reportEvent((byte) 4);
        reloadAd();

        Log.i(TAG, "showAd fail");
        return false;
    }

    /**
     * postId is sent both as the first and the sixth argument; only extraAction differs between
     * events.
     */
    private void reportEvent(byte extraAction) {
        new gamemoneysdk_sdk_ad_action()
                .doReportEx(
                        postId,
                        codeId,
                        "",
                        extraAction,
                        "游戏激励视频",
                        postId,
                        "激励视频",
                        "优量汇"
                );
    }

    private void reloadAd() {
        loadAd(appId, codeId, postId, extraId);
    }

}
