/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import java.util.HashMap;

import adstandin.PlaceholderAd;

/**
 * An express ad's view: the placeholder box. render() reports success, attaching it to a window the exposure,
 * a tap the click.
 */
public class NativeExpressADView extends FrameLayout {
    /** Extra values of the ad (e.g. "clickUrl"); the placeholder has none. */
    public final HashMap<String, Object> ext = new HashMap<>();

    private final NativeExpressAD.NativeExpressADListener listener;
    private static final AdData IMAGE_AD = new AdData() {
        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public <T> T getProperty(Class<T> type) {
            return null;
        }
    };

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(
                size.width > 0 ? PlaceholderAd.dp(context, size.width) : size.width,
                size.height > 0 ? PlaceholderAd.dp(context, size.height) : size.height));
        addView(PlaceholderAd.box(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getChildAt(0).setOnClickListener(v -> listener.onADClicked(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public AdData getBoundData() {
        return IMAGE_AD;
    }

    /** The placeholder plays no video, so this listener is never called. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        PlaceholderAd.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
