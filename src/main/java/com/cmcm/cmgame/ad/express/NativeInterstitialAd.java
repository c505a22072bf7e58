/*
 * Drives a custom-drawn native interstitial inside a given container. It binds the container's
 * child views once, loads native ads for a position id, fills the views from the first queued ad,
 * and shows or hides the container on request. configure sets the ids and starts a fresh load;
 * onNativeAdLoad queues the results and calls showNextAd, which binds the head of the queue or
 * starts another load when the queue is empty. showAd only sets visibility from hasAd, while
 * closing hides the container and at once prepares the next ad.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.ConfigStore;
import com.cmcm.cmgame.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeInterstitialAd {
    /**
     * Child views are looked up once in initViews; bindAd fills them and registerAdInteraction
     * makes them respond to taps.
     */
    private ImageView imageView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private Button downloadButton;
    private Button detailButton;
    private ImageView logoView;
    private ViewGroup container;
    /**
     * True while an ad is bound to the views; updateVisibility uses it to choose between VISIBLE
     * and GONE.
     */
    private boolean hasAd = false;
    /**
     * After construction this holds the single entry key_ad_tt, so hasAdPriorities is true unless
     * the list is later emptied.
     */
    private List<String> adPriorities = new ArrayList<>();
    private TTAdNative adNative;
    private TTAdNative.NativeAdListener nativeAdListener;
    private AdSlot adSlot;
    private String posId;
    private String gameId;
    private String gameName;
    /**
     * Counts retries after load errors. It is reset after a successful bind, after giving up, and
     * right after each load request in loadAds and showNextAd.
     */
    private int retryCount = 0;
    /**
     * Keeps one ad's show from being reported twice; it is cleared whenever a new ad is
     * registered.
     */
    private boolean reported = false;
    /**
     * Queue of loaded ads not yet displayed; showNextAd binds the head and then removes it.
     */
    private List<TTNativeAd> loadedAds = new ArrayList<>();

    public NativeInterstitialAd(ViewGroup viewGroup) {
        this.container = viewGroup;
        LogFacade.debug("gamesdk_InterAD", "mGameName - " + this.gameName);
        // Views are looked up after the priority list is set, and the container must already
        // contain the expected child ids.
        initAdPriority();
        initViews();
    }

    public void configure(String str, String str2, String str3) {
        this.posId = str;
        this.gameName = str2;
        this.gameId = str3;
        // Each configure drops queued ads and the slot, so the following load builds a slot for
        // the new posId.
        reloadAds();
    }

    private void reloadAds() {
        this.loadedAds.clear();
        this.adSlot = null;
        loadAds();
    }

    private void loadAds() {
        if (!this.posId.isEmpty()) {
            // A new loader and slot are made when either is missing. The slot is still built from
            // posId even if creating the loader threw.
            if (this.adNative == null || this.adSlot == null) {
                try {
                    this.adNative = TTAdSdk.getAdManager().createAdNative(AppContext.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.reportError("createAdNative-游戏内插屏", 0, e.getMessage());
                }
                this.adSlot = new AdSlot.Builder().setCodeId(this.posId).setSupportDeepLink(true).setNativeAdType(2).setImageAcceptedSize(720, 380).setRewardName("金币").setRewardAmount(3).setAdCount(1).setUserID("user123").build();
                LogFacade.debug("gamesdk_InterAD", "initAd mTTPosId: " + this.posId);
            }
            // A new listener is created on every loadAds call, and retries reuse whichever
            // listener the field holds at the time.
            this.nativeAdListener = new TTAdNative.NativeAdListener() {
                @Override
                public void onError(int i, String str) {
                    LogFacade.debug("gamesdk_InterAD", "loadH5Interaction onError - code: " + i + " message: " + str);
                    // Retry up to three times before reporting the failure
                    if (NativeInterstitialAd.this.retryCount < 3) {
                        // Starting at 0, the first three consecutive errors each trigger another
                        // load (count 1, 2, 3), and the fourth reports code 21 and resets the
                        // count. If the loader is null, the count still rises but no load is made.
                        NativeInterstitialAd.this.retryCount = NativeInterstitialAd.this.retryCount + 1;
                        if (NativeInterstitialAd.this.adNative != null) {
                            NativeInterstitialAd.this.adNative.loadNativeAd(NativeInterstitialAd.this.adSlot, NativeInterstitialAd.this.nativeAdListener);
                            return;
                        }
                        return;
                    }
                    NativeInterstitialAd.this.retryCount = 0;
                    NativeInterstitialAd.this.hasAd = false;
                    NativeInterstitialAd.this.reportEvent((byte) 21);
                    ErrorReporter.reportError("onError-游戏内插屏", i, str);
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    // A null or empty result clears hasAd without queueing or reporting anything.
                    if (list == null || list.size() <= 0) {
                        NativeInterstitialAd.this.hasAd = false;
                        return;
                    }
                    // New ads go behind any still queued, so showNextAd binds the oldest one
                    // first.
                    NativeInterstitialAd.this.loadedAds.addAll(list);
                    for (TTNativeAd tTNativeAd : NativeInterstitialAd.this.loadedAds) {
                        LogFacade.debug("gamesdk_InterAD", "loadH5Interaction onNativeAdLoad mTTPosId: " + NativeInterstitialAd.this.posId + " size: " + tTNativeAd.getTitle());
                    }
                    NativeInterstitialAd.this.showNextAd();
                }
            };
            TTAdNative tTAdNative = this.adNative;
            if (tTAdNative != null) {
                tTAdNative.loadNativeAd(this.adSlot, this.nativeAdListener);
            }
            // The reset comes right after the request is issued, so each loadAds call starts its
            // retries from zero.
            this.retryCount = 0;
        }
    }

    private void showNextAd() {
        try {
            List<TTNativeAd> list = this.loadedAds;
            // With an empty queue, hasAd is cleared and another load starts. A full loadAds runs
            // if the loader, slot or listener is missing; otherwise all three are reused.
            if (list == null || list.size() <= 0) {
                this.hasAd = false;
                TTAdNative tTAdNative = this.adNative;
                if (tTAdNative == null || this.adSlot == null || this.nativeAdListener == null) {
                    loadAds();
                    return;
                }
                tTAdNative.loadNativeAd(this.adSlot, this.nativeAdListener);
                this.retryCount = 0;
                return;
            }
            // hasAd is set before binding, so it stays true even if bindAd swallows an exception.
            this.hasAd = true;
            TTNativeAd tTNativeAd = this.loadedAds.get(0);
            bindAd(tTNativeAd);
            registerAdInteraction(tTNativeAd);
            // Removing the bound ad means the next call shows a different queued ad or triggers a
            // load.
            this.loadedAds.remove(tTNativeAd);
            this.retryCount = 0;
        } catch (Exception e) {
            // Any exception, including one from registering the views, is only printed and leaves
            // hasAd as already set.
            e.printStackTrace();
        }
    }

    private boolean hasAdPriorities() {
        List<String> list = this.adPriorities;
        return (list == null || list.isEmpty()) ? false : true;
    }

    private void initAdPriority() {
        if (this.adPriorities.isEmpty()) {
            this.adPriorities.add("key_ad_tt");
            LogFacade.debug("gamesdk_InterAD", "initAdPriority default ad：key_ad_tt");
        }
    }

    private void initViews() {
        this.imageView = (ImageView) this.container.findViewById(R.id.cmgame_sdk_image_view_ad);
        this.iconView = (ImageView) this.container.findViewById(R.id.cmgame_sdk_icon_ad);
        this.titleView = (TextView) this.container.findViewById(R.id.cmgame_sdk_ad_title);
        this.descriptionView = (TextView) this.container.findViewById(R.id.cmgame_sdk_text_ad);
        this.downloadButton = (Button) this.container.findViewById(R.id.cmgame_sdk_button_ad_download);
        this.detailButton = (Button) this.container.findViewById(R.id.cmgame_sdk_button_ad_detail);
        this.logoView = (ImageView) this.container.findViewById(R.id.cmgame_sdk_old_interaction_ad_logo);
        ((RelativeLayout) this.container.findViewById(R.id.cmgame_sdk_close_button_area)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NativeInterstitialAd.this.container != null) {
                    // Advancing loads the next ad, but it stays hidden until showAd is called.
                    NativeInterstitialAd.this.container.setVisibility(View.INVISIBLE);
                    NativeInterstitialAd.this.showNextAd();
                }
            }
        });
        // Sizing has to run after the lookups because it changes imageView and logoView.
        adjustLayout();
    }

    private void adjustLayout() {
        // Image height is 52.7% of screen width. For example, a 1080-pixel-wide screen gives 569,
        // and at density 3 the logo's top margin becomes 569 minus 90, which is 479.
        int width = (int) (DeviceUtils.getWidth(AppContext.getContext()) * 0.527d);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();
        layoutParams.height = width;
        this.imageView.setLayoutParams(layoutParams);
        int dip2px = (int) (width - DeviceUtils.dip2px(AppContext.getContext(), 30.0f));
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.logoView.getLayoutParams();
        layoutParams2.topMargin = dip2px;
        this.logoView.setLayoutParams(layoutParams2);
    }

    private void bindAd(TTNativeAd tTNativeAd) {
        if (tTNativeAd == null) {
            return;
        }
        try {
            LogFacade.debug("gamesdk_InterAD", "bindTouTiaoAd mTTPosId: " + this.posId);
            // Icon and main image load only when a URL exists; otherwise the view keeps what the
            // previous ad put there.
            if (!(tTNativeAd.getIcon() == null || TextUtils.isEmpty(tTNativeAd.getIcon().getImageUrl()))) {
                ImageLoader.loadImage(AppContext.getContext(), tTNativeAd.getIcon().getImageUrl(), this.iconView);
            }
            if (!(tTNativeAd.getImageList() == null || tTNativeAd.getImageList().size() <= 0 || TextUtils.isEmpty(tTNativeAd.getImageList().get(0).getImageUrl()))) {
                ImageLoader.loadImage(AppContext.getContext(), tTNativeAd.getImageList().get(0).getImageUrl(), this.imageView);
            }
            this.descriptionView.setText(tTNativeAd.getDescription());
            this.titleView.setText(tTNativeAd.getTitle());
            this.logoView.setImageBitmap(tTNativeAd.getAdLogo());
            // Interaction type 4 shows the download button and hides the detail button; every
            // other type does the reverse.
            if (tTNativeAd.getInteractionType() == 4) {
                this.downloadButton.setVisibility(View.VISIBLE);
                this.detailButton.setVisibility(View.GONE);
            } else {
                this.downloadButton.setVisibility(View.GONE);
                this.detailButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerAdInteraction(TTNativeAd tTNativeAd) {
        this.reported = false;
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.imageView);
        arrayList.add(this.downloadButton);
        arrayList.add(this.detailButton);
        arrayList.add(this.iconView);
        arrayList.add(this.titleView);
        arrayList.add(this.descriptionView);
        // The same six views are passed as both view lists, with the container as the root.
        tTNativeAd.registerViewForInteraction(this.container, arrayList, arrayList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd tTNativeAd) {
                LogFacade.debug("gamesdk_InterAD", "onAdClicked");
                // Clicks and creative clicks are handled the same way: code 2 is reported with the
                // ad title and recorded under gameId.
                String title = tTNativeAd != null ? tTNativeAd.getTitle() : "";
                NativeInterstitialAd.this.reportAdEvent((byte) 2, title);
                ConfigStore.recordAdAction(NativeInterstitialAd.this.gameId, 5, 2);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd tTNativeAd) {
                LogFacade.debug("gamesdk_InterAD", "onAdCreativeClick");
                String title = tTNativeAd != null ? tTNativeAd.getTitle() : "";
                NativeInterstitialAd.this.reportAdEvent((byte) 2, title);
                ConfigStore.recordAdAction(NativeInterstitialAd.this.gameId, 5, 2);
            }

            @Override
            public void onAdShow(TTNativeAd tTNativeAd) {
                String title = tTNativeAd != null ? tTNativeAd.getTitle() : "";
                // Only the first onAdShow after registration is reported and recorded; later ones
                // are just logged.
                if (!NativeInterstitialAd.this.reported) {
                    NativeInterstitialAd.this.reported = true;
                    LogFacade.debug("gamesdk_InterAD", "onAdShow mTTPosId: " + NativeInterstitialAd.this.posId);
                    NativeInterstitialAd.this.reportAdEvent((byte) 1, title);
                    ConfigStore.recordAdAction(NativeInterstitialAd.this.gameId, 5, 1);
                    return;
                }
                LogFacade.debug("gamesdk_InterAD", "onAdShow and not report");
            }
        });
    }

    private boolean updateVisibility(Activity activity) {
        // 0 and 8 are View.VISIBLE and View.GONE. With no ad the container leaves the layout and
        // code 4 is reported.
        this.container.setVisibility(this.hasAd ? 0 : 8);
        if (!this.hasAd) {
            reportEvent((byte) 4);
        }
        return this.hasAd;
    }

    private void reportEvent(byte b) {
        reportAdEvent(b, "");
    }

    private void reportAdEvent(byte b, String str) {
        gamemoneysdk_sdk_ad_action gcmcm_game_sdk_ad_action = new gamemoneysdk_sdk_ad_action();
        gcmcm_game_sdk_ad_action.doReportEx(this.gameName, this.posId, str, b, "游戏内插屏", this.gameName, "插屏", "穿山甲");
    }

    public boolean showAd(Activity activity) {
        // With the default priority list this check passes, so the result is hasAd.
        if (!hasAdPriorities()) {
            return false;
        }
        return updateVisibility(activity);
    }

    /**
     * Queued ads and views are kept. A later showNextAd with an empty queue rebuilds loader, slot
     * and listener through loadAds.
     */
    public void release() {
        this.adSlot = null;
        this.adNative = null;
        this.nativeAdListener = null;
    }

    public boolean close() {
        ViewGroup viewGroup = this.container;
        if (viewGroup == null) {
            return false;
        }
        // Only a visible container is closed; an invisible or gone one is left alone and false is
        // returned.
        if (viewGroup.getVisibility() != View.VISIBLE) {
            return false;
        }
        this.container.setVisibility(View.INVISIBLE);
        // The container is hidden with INVISIBLE, so showAd must be called again before the next
        // bound ad appears.
        showNextAd();
        return true;
    }
}
