/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import adstandin.PlaceholderAd;

/**
 * A self-rendered ad: the app shows its title, description and image in its own views and binds it to a
 * NativeAdContainer, which gets an "AD" mark; taps on the click views are reported, and the exposure once bound.
 */
public class NativeUnifiedADData {
    private NativeADEventListener listener;

    NativeUnifiedADData() {
    }

    public String getTitle() {
        return PlaceholderAd.TITLE;
    }

    public String getDesc() {
        return PlaceholderAd.DESCRIPTION;
    }

    public String getImgUrl() {
        return PlaceholderAd.IMAGE_URL;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** params places the "AD" mark in the container (bottom end when null). */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        if (container != null) {
            TextView mark = new TextView(context);
            mark.setText("AD");
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0xFF1565C0);
            container.addView(mark, params != null ? params : new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END));
        }
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(clicked -> {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    });
                }
            }
        }
        PlaceholderAd.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }
}
