/*
 * Wraps an SDK interstitial ad that reloads itself and can show an ad requested while it is still
 * loading. loadAd stores the ids, replaces any earlier InterstitialAD, and starts a load; the
 * listener moves mLoadState to loaded or failed. showAd reads that state: while loading it records
 * a pending request, which onADReceive fulfils, and on failure it starts a reload and returns
 * false. Closing an ad also reloads through reloadAd, which reuses the stored ids, so one instance
 * keeps cycling between load and show.
 */
package ad.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

/**
 * 腾讯插屏广告的封装实现, 自带重试功能, 广告关闭后会自动重新加载
 */
public class GdtInterstitial {

    private static final String LOG_TAG = "gamesdk_gdtInter";

    private static final int LOAD_STATE_LOADING = 1;
    private static final int LOAD_STATE_LOADED = 2;
    private static final int LOAD_STATE_FAILED = 3;

    private static final int SHOW_STATE_SHOWN = 1;
    private static final int SHOW_STATE_PENDING = 2;
    private static final int SHOW_STATE_FAILED = 3;

    /**
     * Starts as FAILED so an ad that arrives before any show request is only kept ready; only
     * PENDING, set by showAd, makes onADReceive show it.
     */
    private int mShowState = SHOW_STATE_FAILED;
    /**
     * Defaults to 0, which matches no LOAD_STATE constant, so before the first load showAd falls
     * through to the null-ad check.
     */
    private int mLoadState;
    private String mAppId;
    private String mCodeId;
    private String mGameId;
    private String mExtraId;
    private Activity mActivity;
    private InterstitialAD mInterstitialAD;

    public GdtInterstitial(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Releases the current SDK ad and drops the activity reference.
     */
    public void destroy(){
        mActivity = null;
        if (mInterstitialAD != null){
            mInterstitialAD.destroy();
        }
    }

    public void loadAd(String appId, String codeId, String gameId, String extraId) {
        Log.i(LOG_TAG, "loadAd");

        mAppId = appId;
        mCodeId = codeId;
        mGameId = gameId;
        mExtraId = extraId;

        // Both ids must be non-empty; otherwise only a log is written and mLoadState keeps its
        // previous value.
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mCodeId)) {

            // Each load builds a fresh InterstitialAD with its own listener, so the previous one
            // is destroyed first.
            if(mInterstitialAD != null){
                mInterstitialAD.destroy();
                mInterstitialAD = null;
            }
            mInterstitialAD = new InterstitialAD(mActivity, mAppId, mCodeId);
            mInterstitialAD.setADListener(new AbstractInterstitialADListener() {
                @Override
                public void onADClicked() {
                    Log.i(LOG_TAG, "onADClicked");
                    reportEvent((byte) 2);
                }

                @Override
                public void onADClosed() {
                    Log.i(LOG_TAG, "onADClosed");
                    // Hides the task bar and virtual keys again, then reloads so the next showAd
                    // finds an ad ready.
                    DeviceUtils.dismissTaskBar(mActivity);
                    DeviceUtils.dismissVirtualKey(mActivity);
                    reloadAd();
                }

                @Override
                public void onADReceive() {
                    Log.i(LOG_TAG, "onADReceive");
                    mLoadState = LOAD_STATE_LOADED;

                    // 加载期间请求过展示, 加载完成后立即展示
                    if(mShowState == SHOW_STATE_PENDING){
                        showAd();
                    }
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onNoAD(AdError error) {
                    Log.i(
                            LOG_TAG,
                            String.format(
                                    "Inter onNoAD，adPostId = %s, eCode = %d, eMsg = %s"
                                    , mCodeId,
                                    error.getErrorCode(),
                                    error.getErrorMsg()
                                    )
                    );
                    // A pending show request is left unfulfilled; the next showAd sees FAILED and
                    // reloads instead.
                    mLoadState = LOAD_STATE_FAILED;
                    reportEvent((byte) 21);
                }
            });
            // Set before loadAD so that any showAd call made during the load becomes a pending
            // request.
            mLoadState = LOAD_STATE_LOADING;
            mInterstitialAD.loadAD();
        } else {
            Log.i(LOG_TAG, "loadAd param error and mAppId: " + mAppId + " mCodeId: " + mCodeId);
        }
    }

    public boolean showAd(){

        // Example: loadAd followed at once by showAd returns true here with nothing shown yet;
        // onADReceive later calls showAd again, finds LOADED and shows.
        if (mLoadState == LOAD_STATE_LOADING){
            mShowState = SHOW_STATE_PENDING;
            return true;
        }
        if (mInterstitialAD == null || mLoadState == LOAD_STATE_FAILED) {
            mShowState = SHOW_STATE_FAILED;
            // 重新加载
            reloadAd();
            return false;
        }

        try {
            // Marked SHOWN before showing so that a later onADReceive from the reload after
            // closing does not show automatically.
            mShowState = SHOW_STATE_SHOWN;

            mInterstitialAD.show();
            reportEvent((byte) 1);
            Log.i(LOG_TAG, "showAd success");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Every event sends the same fields, with mGameId in two positions; only extraAction changes.
     */
    private void reportEvent(byte extraAction) {
        new gamemoneysdk_sdk_ad_action()
                .doReportEx(
                        mGameId,
                        mCodeId,
                        "",
                        extraAction,
                        "游戏内插屏",
                        mGameId,
                        "模板插屏",
                        "优量汇"
                );
    }

    /**
     * Repeats loadAd with the ids from the last call.
     */
    private void reloadAd() {
        loadAd(mAppId, mCodeId, mGameId, mExtraId);
    }
}
