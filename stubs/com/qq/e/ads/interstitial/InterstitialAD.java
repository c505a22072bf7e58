/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import adstandin.PlaceholderAd;

public class InterstitialAD {
    private final Activity activity;
    private final String posId;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(PlaceholderAd.ERROR_EMPTY_SLOT, PlaceholderAd.ERROR_EMPTY_SLOT_MSG));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        boolean shown = PlaceholderAd.showFullScreen(activity, v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onADClosed();
            }
        });
        if (shown) {
            PlaceholderAd.post(() -> {
                if (listener != null) {
                    listener.onADExposure();
                }
            });
        }
    }

    public void destroy() {
        listener = null;
    }
}
