package com.cmcm.cmgame.adnew.source;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;

import java.util.List;

/**
 * Pangle (穿山甲): its loader serves template interstitials.
 */
public class CsjAdSource extends AdSource {

    @Override
    public BaseAdLoader createLoader(Activity activity, AdConfig config, IAdListener listener, AdParams params) {
        return new InterstitialLoader(activity, config, this, listener, params);
    }

    public static class InterstitialLoader extends BaseAdLoader {
        private TTNativeExpressAd expressAd;

        public InterstitialLoader(Activity activity, AdConfig config, AdSource source, IAdListener listener,
                                  AdParams params) {
            super(activity, config, source, listener, params);
        }

        @Override
        public String getAdSourceName() {
            return "穿山甲";
        }

        @Override
        public void doLoadSelf() {
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setExpressViewAcceptedSize(300, 450)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            adNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    adListener.onAdFailed("onError", code, msg);
                }

                @Override
                public void onNativeExpressAdLoad(List adList) {
                    if (adList == null || adList.isEmpty()) {
                        adListener.onAdFailed("onNativeExpressAdLoad", 0, "empty");
                        return;
                    }
                    expressAd = (TTNativeExpressAd) adList.get(0);
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            adListener.onAdClicked();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            adListener.onAdShowed();
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            adListener.onAdShowFailed();
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                        }

                        @Override
                        public void onAdDismiss() {
                            adListener.onAdClosed();
                        }
                    });
                    expressAd.render();
                    adListener.onAdLoaded();
                }
            });
        }

        @Override
        public void doShowSelf() {
            if (expressAd != null && activity != null) {
                expressAd.showInteractionExpressAd(activity);
            }
        }
    }
}
