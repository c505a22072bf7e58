/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.PlaceholderAd;

/**
 * A full-screen video: shown full screen, it reports show and video complete at once (the placeholder plays no
 * video), a click on the box, and close when the user closes it.
 */
public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder is no app download, so this listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void showFullScreenVideoAd(Activity activity) {
        boolean shown = PlaceholderAd.showFullScreen(activity, v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        if (shown) {
            PlaceholderAd.post(() -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                }
            });
        }
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showFullScreenVideoAd(activity);
    }
}
