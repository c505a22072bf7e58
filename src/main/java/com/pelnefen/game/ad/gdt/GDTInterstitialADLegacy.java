/*
 * Adapts an interstitial ad from the ad SDK to the game's BaseAd contract. onInit must run first:
 * it builds the SDK listener and the ad object bound to the hosting Activity, and until then load
 * and show report "no init Ad". The SDK listener translates receive, failure, click and close
 * events into the inherited IAdListener, and each call checks that listener for null. Errors
 * thrown during init, load or show are caught and reported as failures instead of propagating.
 */
package com.pelnefen.game.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.mgc.leto.game.base.be.BaseAd;
import com.mgc.leto.game.base.be.IAdListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

@Keep
public class GDTInterstitialADLegacy extends BaseAd {
    private final static String TAG = "GDTInterstitialAD";
    public UnifiedInterstitialAD mIAD;
    public UnifiedInterstitialADListener mInterstitialADListener;

    public GDTInterstitialADLegacy(Context mContext, ViewGroup mContainer, AdConfig mAdCfg, int mScreenOrientation, IAdListener mAdListener) {
        super(mContext, mContainer, mAdCfg, mScreenOrientation, mAdListener);
    }

    @Override
    public void destroy() {
        // Releases only the SDK object; mIAD still references it afterwards.
        if (mIAD != null) {
            mIAD.destroy();
        }
    }

    @Override
    public void handlerTimeOut() {
        // Reports a timeout as an ordinary load failure.
        if (mAdListener != null)
            mAdListener.onFailed(mAdInfo, "load timeout");
    }

    @Override
    public void load() {
        try {
            // Guards against load before onInit, or after a failed onInit, both of which leave
            // mIAD null.
            if (mIAD == null) {
                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, "no init Ad");
                }
                return;
            }
            mIAD.loadAD();
        } catch (Throwable e) {
            if (mAdListener != null)
                mAdListener.onFailed(mAdInfo, "load exception");
        }
    }

    @Override
    public void onInit() {
        try {
            mInterstitialADListener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // The ad is shown as soon as it is received, so a successful load also
                    // displays it before onAdLoaded is reported.
                    mIAD.show();
                    if (mAdListener != null)
                        mAdListener.onAdLoaded(mAdInfo, 1);
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError error) {
                    // The SDK's error message is logged and passed on unchanged as the failure
                    // reason.
                    Log.i(TAG, "加载失败 Fail:" + error.getErrorMsg());
                    if (mAdListener != null)
                        mAdListener.onFailed(mAdInfo, error.getErrorMsg());
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {
                    if (mAdListener != null)
                        mAdListener.onClick(mAdInfo);
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    if (mAdListener != null) mAdListener.onDismissed(mAdInfo);
                }
            };
            // Casting mContext to Activity throws for a non-Activity context; the catch below
            // turns that into an init failure and mIAD stays null.
            mIAD = new UnifiedInterstitialAD(((Activity) mContext), mPosId, mInterstitialADListener);
        } catch (Throwable e) {
            e.printStackTrace();
            if (mAdListener != null) mAdListener.onFailed(mAdInfo, "init interstitial ad  error");
        }
    }

    @Override
    public void show() {
        try {
            if (mIAD == null) {
                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, "no init Ad");
                }
                return;
            }
            // Shows the current SDK object again; anything thrown here is reported as "show
            // exception".
            mIAD.show();
        } catch (Throwable e) {
            if (mAdListener != null)
                mAdListener.onFailed(mAdInfo, "show exception");
        }
    }
}
