package com.cmcm.cmgame.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The game page's self-rendered banner (Pangle native ad): picture and title in the container.
 */
public class NativeBannerAd {
    private ViewGroup container;
    private TTNativeAd nativeAd;
    private String codeId;
    private String gameName;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadAd(String codeId, String gameName, String gameId) {
        this.codeId = codeId;
        this.gameName = gameName;
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setNativeAdType(1)
                .setImageAcceptedSize(640, 100).setAdCount(1).build();
        try {
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AppContext.getContext());
            adNative.loadNativeAd(slot, new TTAdNative.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    report((byte) 21);
                    ErrorReporter.reportError("onError-自渲染banner", code, msg);
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    if (list != null && !list.isEmpty()) {
                        nativeAd = list.get(0);
                    }
                }
            });
        } catch (Exception e) {
            ErrorReporter.reportError("createAdNative-自渲染banner", 0, e.getMessage());
        }
    }

    /**
     * Shows the loaded ad; false when none is loaded.
     */
    public boolean showAd() {
        if (nativeAd == null || container == null) {
            return false;
        }
        container.removeAllViews();
        LinearLayout banner = new LinearLayout(container.getContext());
        ImageView image = new ImageView(container.getContext());
        TextView title = new TextView(container.getContext());
        title.setText(nativeAd.getTitle());
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            ImageLoader.loadImage(container.getContext(), nativeAd.getImageList().get(0).getImageUrl(), image);
        }
        banner.addView(image);
        banner.addView(title);
        container.addView(banner);
        container.setVisibility(View.VISIBLE);
        List<View> views = new ArrayList<>();
        views.add(banner);
        nativeAd.registerViewForInteraction(container, views, views, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                report((byte) 2);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                report((byte) 2);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                report((byte) 1);
            }
        });
        return true;
    }

    public void hideContainer() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void release() {
        nativeAd = null;
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
    }

    private void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, codeId, "", action, "自渲染banner", gameName,
                "banner", "穿山甲");
    }
}
