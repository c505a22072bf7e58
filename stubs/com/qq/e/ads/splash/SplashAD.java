/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import adstandin.PlaceholderAd;

/** A splash ad: the placeholder box fills the container; an empty position id is answered with onNoAD. */
public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        PlaceholderAd.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(PlaceholderAd.ERROR_EMPTY_SLOT, PlaceholderAd.ERROR_EMPTY_SLOT_MSG));
                return;
            }
            TextView box = PlaceholderAd.box(container.getContext());
            box.setOnClickListener(v -> listener.onADClicked());
            container.removeAllViews();
            container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
        });
    }
}
