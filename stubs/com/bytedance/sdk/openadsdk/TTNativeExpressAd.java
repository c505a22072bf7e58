/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adstandin.PlaceholderAd;

/**
 * A template ad: its view is the placeholder box. render() reports success, the box reports a show when it is
 * attached to a window and a click when tapped; showInteractionExpressAd shows it full screen.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The interstitial form, which the user can close. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final transient TextView view;
    private final float width;
    private final float height;
    private transient ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        width = slot.expressWidth;
        height = slot.expressHeight;
        view = PlaceholderAd.box(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? PlaceholderAd.dp(context, width) : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? PlaceholderAd.dp(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder plays no video, so this listener is never called. */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** The placeholder has no dislike menu, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        PlaceholderAd.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        boolean shown = PlaceholderAd.showFullScreen(activity, v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        }, () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        if (shown) {
            PlaceholderAd.post(() -> {
                if (listener != null) {
                    listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                }
            });
        }
    }
}
