/*
 * Drives one interstitial ad for a hosting container. It loads the ad from a preloaded cache, the
 * ad manager's active config or a default config. It shows the ad over the activity or in a
 * dialog, and reports each life-cycle step back to the container as JSON events. requestLoad
 * starts a load, and the ad is shown either at once or later from notifyLoad. adListener receives
 * load results, and its load and fail callbacks act only while loadingPhase is 2 and the reporting
 * platform matches the one being loaded. Failures step through configs via loadNextConfig, and
 * destroy2 releases the ad and clears every reference.
 */
package app.ad.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.mgc.leto.game.base.api.be.AdDotManager;
import com.mgc.leto.game.base.api.be.bean.AdReportEvent;
import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.AdPreloader;
import com.mgc.leto.game.base.be.BaseAd;
import com.mgc.leto.game.base.be.IAdListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.interfaces.ILetoContainer;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.mgc.leto.game.base.statistic.AdInfo;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.MResource;
import com.mgc.leto.game.base.utils.MainHandler;
import com.mgc.leto.game.base.widget.ClickGuard;

import ad.cache.preload.InterstitialAdPreloader;

import java.util.List;

import org.json.JSONObject;

public class InterstitialAdController {
    private static final String TAG = "k";
    private int adId;
    private Context context;
    private ILetoContainer container;
    private AppConfig appConfig;
    private Handler mainHandler;
    /**
     * True once an ad is ready to show, set by markLoaded or applyCachedAd. Together with loading,
     * it decides whether requestLoad and reload start a new load.
     */
    private boolean adLoaded;
    private boolean loading;
    /**
     * Set by the first requestLoad so later calls are ignored, and it makes notifyLoad show the ad
     * as soon as a load completes. Only the default-config failure path in loadDefaultAd clears it
     * again.
     */
    private boolean requested;
    /**
     * Keeps showAd from attaching and showing the ad twice. It is set only after a successful show
     * and cleared on destroy and on load failures.
     */
    private boolean shown = false;
    private AdConfig adConfig;
    private BaseAd baseAd;
    /**
     * Is 2 while a platform load started by loadInterstitial is pending and 0 otherwise.
     * adListener ignores load and fail callbacks unless it is 2.
     */
    private int loadingPhase;
    /**
     * Platform of the config currently being loaded; listener callbacks reporting any other
     * platform are ignored.
     */
    private String platform;
    /**
     * Holds the report URLs and ids for the current config. onPresent and onClick fire their pings
     * only when its finalAdFrom is 2, which both load paths set.
     */
    private MgcAdBean mgcAdBean;
    /**
     * Timestamp string shared by every config tried in one load attempt, so retries across configs
     * report under the same tag. Resetting it to empty makes the next load create a fresh one,
     * while reload always creates a new one.
     */
    private String requestTag;
    /**
     * Together with clicked, limits the expose and click report pings to one each for the life of
     * this controller. Neither flag is cleared by reload or destroy2.
     */
    private boolean exposed = false;
    private boolean clicked = false;
    private LinearLayout rootLayout;
    private FrameLayout adContainer;
    /**
     * Fixed once from the display size at construction, so a later rotation does not change which
     * margin showAd applies in dialog mode.
     */
    private boolean landscape = false;
    private boolean showInDialog = false;
    private Dialog dialog = null;
    /**
     * Armed for 10 s by showAd and cancelled by a click or by closeAd. If the ad's native view
     * still has no height when it fires, the overlay is closed and the controller destroyed.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (baseAd != null && baseAd.getNativeView() != null
                    && baseAd.getNativeView().getHeight() <= 0) {
                closeAd();
                //销毁
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        destroy2();
                    }
                });
            }
        }
    };
    /**
     * Last info received by a listener callback, reused for close and destroy events. While it is
     * null, the Gson-to-JSONObject conversion fails and those events carry only adId.
     */
    private LetoAdInfo adInfo;
    private FrameLayout closeButtonLayout;

    /**
     * Builds the overlay views once: a window-filling, dimmed vertical layout that swallows
     * touches, with a 20dp close button at the right above a full-width ad container. It then
     * initialises the shared ad manager or has it re-check its config.
     */
    public InterstitialAdController(ILetoContainer container) {
        this.container = container;
        context = container.getLetoContext();
        appConfig = container.getAppConfig();
        mainHandler = new Handler(Looper.getMainLooper());
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
        rootLayout = new LinearLayout(context);
        // Alpha 0xB2 over black dims the game behind the ad; showAd clears it to transparent in
        // dialog mode.
        rootLayout.setBackgroundColor(0xB2000000);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setVerticalGravity(Gravity.CENTER);
        rootLayout.setHorizontalGravity(Gravity.RIGHT);
        // Returning true consumes every touch, so taps outside the ad never reach the views
        // beneath while the overlay is attached.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        closeButtonLayout = new FrameLayout(context);
        closeButtonLayout.setBackgroundResource(MResource.getIdByName(context, "R.drawable.leto_ad_interstitial_close_bg"));
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(MResource.getIdByName(context, "R.drawable.leto_gray_cross"));
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        closeButtonLayout.addView(imageView, imageLayoutParams);
        // The close button only detaches the overlay and sends a close event; the ad object itself
        // is kept until destroy2.
        closeButtonLayout.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                closeAd();
                return true;
            }
        });
        // The close button is 20dp square, with a 5dp gap to the right edge and to the ad
        // container below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
        layoutParams.rightMargin = DensityUtil.dip2px(context, 5);
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 5);
        rootLayout.addView(closeButtonLayout, layoutParams);
        adContainer = new FrameLayout(context);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(adContainer, containerLayoutParams);
        if (context != null) {
            // Both branches use the application context, so the shared manager does not hold on to
            // the activity.
            if (AdManager.getInstance() == null) {
                AdManager.init(context.getApplicationContext());
            } else {
                AdManager.getInstance().checkConfig(context.getApplicationContext());
            }
        }
    }

    public int getAdId() {
        return adId;
    }

    /**
     * Reads adId, defaulting to 0, which every event echoes, and showInDialog, defaulting to
     * false. It must run before showAd for dialog mode to take effect.
     */
    public void applyOptions(JSONObject opt) {
        adId = opt.optInt("adId", 0);
        showInDialog = opt.optBoolean("showInDialog", false);
    }

    /**
     * Clears load state and cancels the timeout. On the UI thread it then detaches and drops the
     * overlay and disposes of the ad. Context, container and app config are nulled only after the
     * destroy event has been delivered, because dispatch needs the container.
     */
    public void destroy2() {
        adLoaded = false;
        loading = false;
        shown = false;
        requestTag = "";
        mainHandler.removeCallbacks(timeoutRunnable);
        MainHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (InterstitialAdController.this.rootLayout != null && InterstitialAdController.this.rootLayout.getParent() != null) {
                    ((ViewGroup) InterstitialAdController.this.rootLayout.getParent()).removeView(InterstitialAdController.this.rootLayout);
                }
                InterstitialAdController.this.rootLayout = null;
                if (baseAd != null) {
                    if (adConfig != null) {
                        // With a known config the ad goes back to the preloader for reuse;
                        // otherwise it is destroyed outright.
                        AdPreloader.getInstance(context).recycleInterstitialAd(adConfig, baseAd);
                    } else {
                        baseAd.destroy();
                    }
                    baseAd = null;
                }
            }
        });
        notifyDestroy(adInfo, new Runnable() {
            @Override
            public void run() {
                context = null;
                container = null;
                appConfig = null;
            }
        });
    }

    /**
     * Only the first call does anything. It loads when idle and shows at once if already loaded; a
     * load still running shows later through notifyLoad. When loadAd finds a cached ad, both
     * markLoaded and this method reach showAd, and shown makes the later call return early.
     */
    public void requestLoad() {
        if (requested) {
            return;
        }
        requested = true;
        if (!adLoaded && !loading) {
            loadAd();
        }
        if (adLoaded) {
            showAd();
        }
    }

    /**
     * Starts a fresh attempt only when nothing is loaded or loading. It resets the manager's
     * interstitial state and takes a new request tag. requested is left as is, so whether the
     * result is shown still follows the earlier requestLoad.
     */
    public void reload() {
        if (!adLoaded && !loading) {
            AdManager.getInstance().resetInterstitial();
            requestTag = String.valueOf(System.currentTimeMillis());
            loadAd();
        }
    }

    /**
     * Picks the source in this order: a preloaded ad cached for the active config, a fresh load
     * when the config type is 1, or otherwise the next config. With no active config at all it
     * falls back to the default config.
     */
    private void loadAd() {
        AdConfig adConfig = AdManager.getInstance().getActiveInterstitialAdConfig(true);
        if (adConfig != null) {
            // An existing tag is kept so that every config tried within one attempt reports under
            // the same tag.
            if (TextUtils.isEmpty(requestTag)) {
                requestTag = String.valueOf(System.currentTimeMillis());
            }
            adConfig.setRequestTag(requestTag);
            InterstitialAdPreloader preloader = AdPreloader.getInstance(context).findCachedInterstitial(adConfig);
            if (preloader != null) {
                applyCachedAd(preloader);
            } else if (adConfig.type == 1) {
                loadInterstitial(adConfig);
            } else {
                LetoTrace.w(TAG, "unknown interstitial ad config");
                loadNextConfig();
            }
        } else {
            loadDefaultAd();
        }
    }

    // Falls back to the default interstitial config when no active one is available
    private void loadDefaultAd() {
        // When no default config exists, every flag including requested is cleared so a later
        // requestLoad is accepted again, and an error event is sent.
        AdConfig adConfig = AdManager.getInstance().getDefaultAdConfig(1);
        if (adConfig == null) {
            adLoaded = false;
            loading = false;
            requested = false;
            shown = false;
            requestTag = "";
            notifyError("failed to load default interstitial ad");
            return;
        }
        if (TextUtils.isEmpty(requestTag)) {
            requestTag = String.valueOf(System.currentTimeMillis());
        }
        adConfig.setRequestTag(requestTag);
        adConfig.setStrategyIndex(-1);
        loadInterstitial(adConfig);
    }

    /**
     * Runs on the main looper. It tells the manager the current config failed, then asks it to
     * advance. A false result retries loadAd under the same request tag. A true result clears all
     * load state and sends a "no suit ad" error.
     */
    private void loadNextConfig() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setInterstitialAdLoad(false, adConfig);
                if (!AdManager.getInstance().nextInterstitialAdConfig()) {
                    // Marks the retry as in flight so a reload arriving meanwhile does not start a
                    // second load.
                    loading = true;
                    loadAd();
                } else {
                    adConfig = null;
                    baseAd = null;
                    adLoaded = false;
                    loading = false;
                    loadingPhase = 0;
                    shown = false;
                    requestTag = "";
                    notifyError("no suit ad");
                }
            }
        });

    }

    /**
     * Sets loadingPhase to 2 and records the platform before creating the ad, so adListener
     * accepts this load's callbacks, and destroys any previous ad first. On success it reports the
     * request, refills the report bean and starts the load, with the result arriving through
     * adListener. A null ad or any thrown error is routed to adListener.onFailed.
     */
    private void loadInterstitial(AdConfig adConfig) {
        try {
            loadingPhase = 2;
            platform = adConfig.getPlatform();
            loading = true;
            this.adConfig = adConfig;
            if (baseAd != null) {
                baseAd.destroy();
                baseAd = null;
            }
            // The cast needs context to be an Activity; otherwise the ClassCastException lands in
            // the catch below and is reported as a load failure.
            baseAd = AdManager.getInstance().getInterstitialAD((Activity) context, adConfig, null, 1, adListener);
            if (baseAd != null) {
                // Runs after baseAd is assigned because reportStatistic reads the action type from
                // the new ad.
                reportStatistic(adConfig);
                if (mgcAdBean == null) {
                    mgcAdBean = new MgcAdBean();
                }
                mgcAdBean.finalAdFrom = 2;
                mgcAdBean.appId = adConfig.app_id;
                mgcAdBean.posId = adConfig.interstitial_pos_id;
                mgcAdBean.platform = adConfig.platform;
                mgcAdBean.buildMgcReportUrl(context, appConfig != null ? appConfig.getAppId() : "", adConfig.id, 1);
                // The load runs asynchronously, and the request trace below is sent without
                // waiting for it.
                baseAd.load();
                LetoAdInfo adInfo = new LetoAdInfo();
                adInfo.setAdPlatform(adConfig.getPlatform());
                adInfo.setAdPlatformId(adConfig.id);
                adInfo.setAdAppId(adConfig.getApp_id());
                adInfo.setAdPlaceId(mgcAdBean.posId);
                adInfo.setAdsourceId(mgcAdBean.posId);
                adInfo.setDefault(adConfig.isDefault());
                adInfo.setRequestTag(adConfig.getRequestTag());
                AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_REQUEST.getValue(), 1, appConfig != null ? appConfig.getAppId() : "");
            } else {
                loading = false;
                if (adListener != null) {
                    LetoAdInfo adInfo = new LetoAdInfo();
                    adInfo.setAdAppId(this.adConfig.getApp_id());
                    adInfo.setAdPlatform(this.adConfig.getPlatform());
                    adInfo.setAdPlatformId(this.adConfig.id);
                    if (mgcAdBean != null) {
                        adInfo.setAdsourceId(mgcAdBean.posId);
                        adInfo.setAdPlaceId(mgcAdBean.posId);
                    }
                    adInfo.setDefault(this.adConfig.isDefault());
                    adInfo.setRequestTag(adConfig.getRequestTag());
                    adInfo.setDefault(adConfig.isDefault());
                    // Called while loadingPhase is still 2 and platform matches, so the listener
                    // treats it as the current load's failure; the phase drops to 0 only
                    // afterwards.
                    adListener.onFailed(adInfo, "load fail");
                }
                loadingPhase = 0;
            }
        } catch (Throwable e) {
            loading = false;
            e.printStackTrace();
            LetoTrace.i(TAG, "interstitial exception： loadingPhase = LOADING_NONE");
            if (adListener != null) {
                LetoAdInfo adInfo = new LetoAdInfo();
                adInfo.setAdAppId(adConfig.getApp_id());
                adInfo.setAdPlatform(adConfig.getPlatform());
                adInfo.setAdPlatformId(adConfig.id);
                if (mgcAdBean != null) {
                    adInfo.setAdsourceId(mgcAdBean.posId);
                    adInfo.setAdPlaceId(mgcAdBean.posId);
                }
                adInfo.setDefault(adConfig.isDefault());
                adInfo.setRequestTag(adConfig.getRequestTag());
                // As in the null-ad branch, onFailed runs before loadingPhase is reset so it is
                // handled as this load's failure. If the error came before the platform was
                // recorded, the platform check may drop it.
                adListener.onFailed(adInfo, e.getLocalizedMessage());
            }
            loadingPhase = 0;
        }
    }

    /**
     * Takes an already loaded ad from the preloader: marks it loaded at once, redirects its
     * callbacks to this controller and stamps the current request tag on its config. Only for
     * config type 1 does it fill the report bean and send the load event and trace; other types
     * stay loaded silently.
     */
    private void applyCachedAd(InterstitialAdPreloader preloader) {
        adLoaded = true;
        baseAd = preloader.getInterstitialAd();
        // loadingPhase is not set to 2 on this path, so any later load or fail callback from this
        // ad is ignored. Present and click callbacks are still handled.
        baseAd.setAdListener(adListener);
        AdConfig adConfig = preloader.getAdConfig();
        if (TextUtils.isEmpty(requestTag)) {
            requestTag = String.valueOf(System.currentTimeMillis());
        }
        adConfig.setRequestTag(requestTag);
        this.adConfig = adConfig;
        if (adConfig.type == 1) {
            reportStatistic(adConfig);
            if (mgcAdBean == null) {
                mgcAdBean = new MgcAdBean();
            }
            mgcAdBean.finalAdFrom = 2;
            mgcAdBean.appId = adConfig.app_id;
            mgcAdBean.posId = adConfig.interstitial_pos_id;
            mgcAdBean.platform = adConfig.platform;
            mgcAdBean.buildMgcReportUrl(context, appConfig != null ? appConfig.getAppId() : "", adConfig.id, 1);
            LetoAdInfo adInfo = new LetoAdInfo();
            adInfo.setAdPlatform(adConfig.getPlatform());
            adInfo.setAdPlatformId(adConfig.id);
            adInfo.setAdAppId(adConfig.getApp_id());
            adInfo.setAdPlaceId(mgcAdBean.posId);
            adInfo.setAdsourceId(mgcAdBean.posId);
            adInfo.setDefault(adConfig.isDefault());
            adInfo.setRequestTag(adConfig.getRequestTag());
            markLoaded(adInfo);
            AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), 1, appConfig != null ? appConfig.getAppId() : "");
        }
    }

    /**
     * Records success and sends the load event; notifyLoad then shows the ad if requestLoad was
     * already called.
     */
    private void markLoaded(LetoAdInfo adInfo) {
        adLoaded = true;
        loading = false;
        loadingPhase = 0;
        notifyLoad(adInfo);
    }

    /**
     * Does nothing unless context is an Activity. On the UI thread it also stops if ads are
     * disabled, the ad was already shown, or the activity is finishing, destroyed or has no
     * window. An ad that needs a container gets the overlay attached in a cancelable dialog or
     * over the decor view, then the ad is shown and a 10 s timeout armed.
     */
    private void showAd() {
        if (this.context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!appConfig.isAdEnabled()) {
                        return;
                    }
                    if (InterstitialAdController.this.shown) {
                        return;
                    }
                    if (!activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null) {
                        if (baseAd != null && !baseAd.isFailed()) {
                            baseAd.setAdContainer(adContainer);
                            View adView = baseAd.getNativeView();
                            if (baseAd.isNeedAdContainer()) {
                                if (showInDialog) {
                                    dialog = new Dialog(activity, MResource.getIdByName(activity, "R.style.leto_custom_dialog"));
                                    rootLayout.setBackgroundColor(0x0);
                                    dialog.setContentView(rootLayout);
                                    dialog.setCancelable(true);
                                    dialog.setCanceledOnTouchOutside(true);
                                    // Back press or an outside tap cancels the dialog and goes
                                    // through closeAd, just like the close button.
                                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            closeAd();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // Adding to the decor view puts the overlay above all activity
                                    // content, filling the whole window.
                                    ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    root.addView(rootLayout, layoutParams);
                                }
                            }
                            baseAd.show();
                            // In dialog mode the ad view is pushed 23dp in from the left in
                            // landscape, or down from the top in portrait. The cast assumes its
                            // parent is a FrameLayout such as the ad container.
                            if (showInDialog && adView != null) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
                                if (landscape) {
                                    params.leftMargin = DensityUtil.dip2px(context, 23);
                                } else {
                                    params.topMargin = DensityUtil.dip2px(context, 23);
                                }
                                adView.setLayoutParams(params);
                            }
                            // Removing before posting leaves at most one pending timeout, even if
                            // a show happens again after destroy2 cleared shown.
                            mainHandler.removeCallbacks(timeoutRunnable);
                            mainHandler.postDelayed(timeoutRunnable, 10000);
                            shown = true;
                            // The manager is told this config was used only after a successful
                            // show.
                            AdManager.getInstance().setInterstitialAdLoad(true, adConfig);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives callbacks from the current ad. Every callback except onStimulateSuccess first
     * stores the info it receives, and later close and destroy events reuse it.
     */
    private IAdListener adListener = new IAdListener() {
        @Override
        public void onAdLoaded(LetoAdInfo adInfo, int loadType) {
            InterstitialAdController.this.adInfo = adInfo;
            String platform = adInfo.getAdPlatform();
            LetoTrace.i(TAG, platform + " onAdLoaded,  adSourceIndex = " + adInfo.getAdSourceIndex());
            // Results are dropped when no load is pending or when they come from a platform other
            // than the one being loaded.
            if (loadingPhase == 2) {
                if (InterstitialAdController.this.platform.equals(platform)) {
                    InterstitialAdController.this.adInfo = adInfo;
                    markLoaded(adInfo);
                    AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), 1, appConfig != null ? appConfig.getAppId() : "");
                }
            }
        }

        @Override
        public void onStimulateSuccess(LetoAdInfo adInfo) {
            String platform = adInfo.getAdPlatform();
            Log.d(TAG, "onStimulateSuccess: " + platform);
        }

        @Override
        public void onFailed(LetoAdInfo adInfo, String message) {
            InterstitialAdController.this.adInfo = adInfo;
            String platform = adInfo.getAdPlatform();
            LetoTrace.i(TAG, platform + " onFailed：" + message + ",  adSourceIndex = " + adInfo.getAdSourceIndex());
            if (loadingPhase == 2) {
                if (InterstitialAdController.this.platform.equals(platform)) {
                    AdDotManager.reportAdFailTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), 1, appConfig != null ? appConfig.getAppId() : "");
                    // With a source index other than -1 the next config is tried. With -1 all load
                    // state is cleared and the message goes out as an error event.
                    if (adInfo != null && adInfo.getAdSourceIndex() != -1) {
                        loadNextConfig();
                    } else {
                        baseAd = null;
                        adLoaded = false;
                        loading = false;
                        loadingPhase = 0;
                        shown = false;
                        requestTag = "";
                        notifyError(message);
                    }

                }
            }
        }

        @Override
        public void onDismissed(LetoAdInfo adInfo) {
            InterstitialAdController.this.adInfo = adInfo;
            String platform = adInfo.getAdPlatform();
            LetoTrace.i(TAG, platform + " onDismissed,  adSourceIndex = " + adInfo.getAdSourceIndex());
            //上报广告平台关闭
            AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_CLOSE.getValue(), 1, appConfig != null ? appConfig.getAppId() : "");
            // Dismissal sends the destroy event but leaves state and references in place; only
            // destroy2 releases them.
            notifyDestroy(InterstitialAdController.this.adInfo, null);
        }

        @Override
        public void onPresent(LetoAdInfo adInfo) {
            InterstitialAdController.this.adInfo = adInfo;
            String platform = adInfo.getAdPlatform();
            LetoTrace.i(TAG, platform + " onPresent,  adSourceIndex = " + adInfo.getAdSourceIndex());
            if (mgcAdBean != null && mgcAdBean.finalAdFrom == 2) {
                // After the first present, later ones return here, so expose pings and the show
                // event are each sent once.
                if (exposed) {
                    return;
                }
                if (mgcAdBean != null && mgcAdBean.exposeReportUrls != null && mgcAdBean.exposeReportUrls.size() > 0) {
                    // Only the URL list stored under key "0" is pinged.
                    List<String> dotList = mgcAdBean.exposeReportUrls.get("0");
                    if (dotList != null && dotList.size() > 0) {
                        for (int i = 0; i < dotList.size(); i++) {
                            AdDotManager.showDot(dotList.get(i), null);
                        }
                    }
                }
                if (mgcAdBean != null && !TextUtils.isEmpty(mgcAdBean.mgcExposeReportUrl)) {
                    AdDotManager.showDot(mgcAdBean.mgcExposeReportUrl, null);
                }

                AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_SHOW.getValue(), 1, appConfig != null ? appConfig.getAppId() : "");
                notifyShow(adInfo);
                exposed = true;
            }
        }

        @Override
        public void onClick(LetoAdInfo adInfo) {
            InterstitialAdController.this.adInfo = adInfo;
            String platform = adInfo.getAdPlatform();
            LetoTrace.i(TAG, platform + " onClick,  adSourceIndex = " + adInfo.getAdSourceIndex());
            if (mgcAdBean != null && mgcAdBean.finalAdFrom == 2) {
                // After the first click, further clicks skip the report pings but still cancel the
                // timeout and send a click event.
                if (clicked) {
                    mainHandler.removeCallbacks(timeoutRunnable);
                    notifyClick(adInfo);
                    return;
                }
                if (mgcAdBean != null && mgcAdBean.clickReportUrls != null && mgcAdBean.clickReportUrls.size() > 0) {
                    for (int i = 0; i < mgcAdBean.clickReportUrls.size(); i++) {
                        AdDotManager.showDot(mgcAdBean.clickReportUrls.get(i), null);
                    }
                }
                if (mgcAdBean != null && !TextUtils.isEmpty(mgcAdBean.mgcClickReportUrl)) {
                    AdDotManager.showDot(mgcAdBean.mgcClickReportUrl, null);
                }
                AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_CLICK.getValue(), 1, appConfig != null ? appConfig.getAppId() : "");
                clicked = true;
                mainHandler.removeCallbacks(timeoutRunnable);
                notifyClick(adInfo);
            }
        }
    };

    /**
     * Sends a request statistic for the config. Without an app config it passes the channel id as
     * the app id and a timestamp as the client key. Every error is swallowed, so reporting cannot
     * interrupt a load.
     */
    private void reportStatistic(AdConfig adConfig) {
        if (context == null) {
            return;
        }
        try {
            AdInfo adInfo = new AdInfo();
            adInfo.setAd_type(1);
            adInfo.setApp_id(this.appConfig != null ? this.appConfig.getAppId() : "");
            adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
            adInfo.setMobile(LoginManager.getMobile(context));
            adInfo.setOrigin(adConfig != null ? adConfig.id : 0);
            // Reads baseAd, so both callers invoke this only after assigning the new ad.
            adInfo.setAction_type(baseAd != null ? baseAd.getActionType() : 0);
            if (this.appConfig != null) {
                GameStatisticManager.statisticGameLog(context, this.appConfig.getAppId(),
                        StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(), this.appConfig.getScene(), this.appConfig.getClientKey(),
                        0, 0, "", this.appConfig.getPackageType(), this.appConfig.getMgcGameVersion(),
                        new Gson().toJson(adInfo), this.appConfig.getCompact(), 0, null);
            } else {
                GameStatisticManager.statisticGameLog(context, BaseAppUtil.getChannelID(context),
                        StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(), 0, String.valueOf(System.currentTimeMillis()),
                        0, 0, "", 0, "",
                        new Gson().toJson(adInfo), 0, 0, null);
            }
        } catch (Throwable e) {

        }
    }


    /**
     * The event always carries adId. adInfo is added by converting it through Gson, and if that
     * fails the event still goes out without it. The ad is shown at once when a show was already
     * requested.
     */
    private void notifyLoad(LetoAdInfo adInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
            json.put("adInfo", new JSONObject(new Gson().toJson(adInfo)));
        } catch (Exception e) {
        }
        dispatchEvent("onAppInterstitialAdLoad", json);
        if (requested) {
            showAd();
        }
    }

    private void notifyShow(LetoAdInfo adInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
            json.put("adInfo", new JSONObject(new Gson().toJson(adInfo)));
        } catch (Exception e) {
        }
        dispatchEvent("onAppInterstitialAdShow", json);
    }

    /**
     * Runs the optional runnable on the main handler right after the destroy event; destroy2 uses
     * this to drop references only after the container has been notified.
     */
    private void notifyDestroy(LetoAdInfo adInfo, Runnable runnable) {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
            json.put("adInfo", new JSONObject(new Gson().toJson(adInfo)));
        } catch (Exception e) {
        }
        dispatchEventThen("onAppInterstitialAdDestroy", json, runnable);
    }


    /**
     * Errors carry a fixed errCode of "-1", sent as a string, together with the message.
     */
    private void notifyError(String errorMessage) {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
            json.put("errCode", "-1");
            json.put("errMsg", errorMessage);
        } catch (Exception e) {
        }
        dispatchEvent("onAppInterstitialAdError", json);
    }

    private void notifyClick(LetoAdInfo adInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
            json.put("adInfo", new JSONObject(new Gson().toJson(adInfo)));
        } catch (Exception e) {
        }
        dispatchEvent("onAppInterstitialAdClick", json);
    }


    /**
     * Detaches the overlay from its parent and dismisses the dialog unless its activity is already
     * destroyed, then cancels the timeout and sends a close event. The dialog reference is dropped
     * even when it was not dismissed. The ad object stays alive until destroy2.
     */
    private void closeAd() {
        if (rootLayout != null && rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        if (showInDialog && dialog != null) {
            if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                dialog.dismiss();
            }
        }
        dialog = null;
        mainHandler.removeCallbacks(timeoutRunnable);
        notifyClose(adInfo);
    }


    private void notifyClose(LetoAdInfo adInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
            json.put("adInfo", new JSONObject(new Gson().toJson(adInfo)));
        } catch (Exception e) {
        }
        dispatchEvent("onAppInterstitialAdClose", json);
    }

    /**
     * Posting to the main handler delivers events on the UI thread in the order they were sent.
     * Once destroy2 has cleared the container, events are dropped, and any error from the
     * container is swallowed.
     */
    private void dispatchEvent(final String serviceName, final JSONObject data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (container != null) {
                        container.notifyServiceSubscribeHandler(serviceName, data.toString(), 0);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Works like dispatchEvent but then runs the runnable on the same turn. Both share one try, so
     * if notifying throws, the runnable is skipped.
     */
    private void dispatchEventThen(final String serviceName, final JSONObject data, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (container != null) {
                        container.notifyServiceSubscribeHandler(serviceName, data.toString(), 0);
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (Throwable e) {
                }
            }
        });
    }
}
