/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import adstandin.PlaceholderAd;

/** Loads placeholder ads; a slot without a code id is answered with onError. */
public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        PlaceholderAd.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(PlaceholderAd.ERROR_EMPTY_SLOT, PlaceholderAd.ERROR_EMPTY_SLOT_MSG);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        PlaceholderAd.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(PlaceholderAd.ERROR_EMPTY_SLOT, PlaceholderAd.ERROR_EMPTY_SLOT_MSG);
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeAd());
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(PlaceholderAd.ERROR_EMPTY_SLOT, PlaceholderAd.ERROR_EMPTY_SLOT_MSG);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(PlaceholderAd.ERROR_EMPTY_SLOT, PlaceholderAd.ERROR_EMPTY_SLOT_MSG);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    /** timeout is unused: the placeholder answers at once. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        PlaceholderAd.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(PlaceholderAd.ERROR_EMPTY_SLOT, PlaceholderAd.ERROR_EMPTY_SLOT_MSG);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }
}
