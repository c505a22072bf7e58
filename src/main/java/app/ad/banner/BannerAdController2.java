/*
 * Drives one banner ad for a hosted app page. It picks an ad configuration, loads the ad through
 * the ad manager, attaches its container to the activity window, and reports each lifecycle step
 * to tracking endpoints and to the page as named events. Calls come in as setConfig, which stores
 * the style and starts a request, then show, hide and destroy. The shared IAdListener feeds load,
 * present, click, dismiss and failure results back in. Four flags, shown, adLoaded, adRequesting
 * and exposed, are shared by these paths and decide whether a request starts and whether
 * showBanner actually exposes the ad. On failure the listener moves on to another configuration or
 * falls back to the default one.
 */
package app.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.mgc.leto.game.base.api.be.AdDotManager;
import com.mgc.leto.game.base.api.be.bean.AdReportEvent;
import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.BaseAd;
import com.mgc.leto.game.base.be.IAdListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.mgc.leto.game.base.statistic.AdInfo;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.MainHandler;

import ad.cache.preload.BannerAd;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdController2
{
    /**
     * Log tag used by every LetoTrace call in this class.
     */
    private static final String TAG = "f";

    /**
     * These four values are filled from the style object in setConfig and default to 0. Width and
     * height also choose the active config in loadActiveAd.
     */
    private int styleLeft;
    private int styleTop;
    private int styleWidth;
    private int styleHeight;
    public AppConfig appConfig;
    public IAdListener adListener;
    public BaseAd ad;
    /**
     * Holds the last LetoAdInfo delivered to any listener callback. hide and destroy reuse it for
     * their events, so it is still null if no callback has run yet.
     */
    public LetoAdInfo adInfo;

    private Context context;
    /**
     * The four flags mean: shown, show ran and neither hide nor destroy has run since; adLoaded,
     * the listener reported a load; adRequesting, a request is in flight; exposed, showBanner has
     * attached and shown the ad during the current show.
     */
    private boolean shown = false;
    private boolean adLoaded;
    private boolean adRequesting;
    private boolean exposed = false;

    /**
     * Becomes a touch-consuming FrameLayout when the constructor receives null.
     */
    public ViewGroup adContainer;

    private AppPage host;
    /**
     * Derived once in init from the requested orientation and passed to every ad load.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Config of the current load attempt. onFailed compares its platform with the failing
     * platform.
     */
    private AdConfig activeAdConfig;
    /**
     * Reset to 0 when an ad loads or when a failure without an active config clears the state.
     */
    private int adType = 0;

    /**
     * These three flags make show, click and load tracking fire once per cycle. onDismissed clears
     * all three, so the next cycle reports again.
     */
    public boolean showReported;
    public boolean clickReported;
    public boolean loadReported;
    /**
     * Carries report URLs and ids for the current ad. The load methods create it lazily and then
     * reuse it, and the present and click callbacks do nothing while it is null.
     */
    public MgcAdBean adBean;
    /**
     * requestAd always sets a fresh timestamp here, while loadActiveAd and loadDefaultAd only fill
     * it when it is empty. As a result, every fallback within one request carries the same tag.
     */
    private String requestTag;
    /**
     * Request code handed to the unknown-sources settings screen, kept so the result can be
     * matched later.
     */
    public int requestingCode;

    /**
     * Given only to API BannerAd instances, in loadVideoAd.
     */
    public AdFailureListener requestCodeListener = new AdFailureListener()
    {
        @Override
        public void onRequestingCode(int code)
        {
            LetoTrace.d(TAG, "get requesting code = " + code);
            // Only an Activity can start another activity for a result, so the code is ignored for
            // any other context.
            if (context != null && context instanceof Activity)
            {
                requestingCode = code;
                // Opens the system screen that allows installs from unknown sources, using the
                // received code as the request code. The host is also told the code.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                ((Activity) context).startActivityForResult(intent, code);
                if (host != null)
                {
                    host.setRequestingCode(code);
                }
            }

        }
    };


    /**
     * Asks the manager for the active config that fits the styled width and height. It stamps the
     * request tag, interval and geometry on that config, then dispatches by type; with no active
     * config it falls back to loadDefaultAd.
     */
    public void loadActiveAd()
    {
        AdConfig activeAdConfig = AdManager.getInstance().getActiveBannerAdConfig(styleWidth, styleHeight);
        if (activeAdConfig != null)
        {
            if (TextUtils.isEmpty(requestTag))
            {
                requestTag = String.valueOf(System.currentTimeMillis());
            }
            activeAdConfig.setRequestTag(requestTag);
            activeAdConfig.setMgcAdInterval(adIntervals);
            activeAdConfig.setMgcLeft(styleLeft);
            activeAdConfig.setMgcTop(styleTop);
            activeAdConfig.setMgcWidth(styleWidth);
            activeAdConfig.setMgcHeight(styleHeight);
            this.activeAdConfig = activeAdConfig;

            // Type 1 goes to loadBannerAd and type 2 to loadVideoAd. Any other type only logs a
            // warning and leaves the flags as they were.
            if (activeAdConfig.type == 1)
                loadBannerAd(activeAdConfig);
            else if (activeAdConfig.type == 2)
                loadVideoAd(activeAdConfig);
            else
                LetoTrace.w(TAG, "unknow ad config");
        }
        else
        {
            loadDefaultAd();
        }

    }

    public BannerAdController2(AppPage host, AppConfig appConfig, ViewGroup adContainer)
    {
        init(host, appConfig, adContainer);
    }

    private void init(AppPage host, AppConfig appConfig, ViewGroup adContainer)
    {
        this.host = host;
        // The host supplies the context, which must be an Activity for showBanner and the load
        // methods to work.
        this.context = host.getContext();
        this.appConfig = appConfig;

        // Any value other than portrait, compared ignoring case, gives landscape, for example
        // "Landscape" or "sensor".
        if (appConfig.getRequestedOrientation().equalsIgnoreCase("portrait"))
        {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        else
        {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }

        this.adContainer = adContainer;

        if (adContainer == null)
        {
            this.adContainer = new FrameLayout(context);
            this.adContainer.setBackgroundColor(Color.TRANSPARENT);
            // Returning true consumes every touch on the fallback container, so touches do not
            // reach the views beneath the banner.
            this.adContainer.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });
        }


        // One listener is shared by every ad this controller creates. Its callbacks update the
        // flags and forward events to the page.
        adListener = new IAdListener()
        {
            @Override
            public void onStimulateSuccess(LetoAdInfo info)
            {
            }

            @Override
            public void onPresent(LetoAdInfo info)
            {
                adInfo = info;
                String platform = info.getAdPlatform();
                LetoTrace.i(TAG, platform + " onPresent,  adSourceIndex = " + info.getAdSourceIndex());
                // Without an adBean, neither tracking nor the page show event happens for this
                // present.
                if (adBean != null)
                {
                    if (!showReported)
                    {
                        if (adBean != null)
                        {
                            if (adBean.exposeReportUrls != null && adBean.exposeReportUrls.size() > 0)
                            {
                                // Only the URL list stored under key "0" is fired as exposure
                                // tracking.
                                List<String> exposeUrls = adBean.exposeReportUrls.get("0");
                                if (exposeUrls != null && exposeUrls.size() > 0)
                                {
                                    for (int i = 0; i < exposeUrls.size(); i++)
                                    {
                                        AdDotManager.showDot(exposeUrls.get(i), null);
                                    }
                                }
                            }
                        }

                        if (adBean != null && !TextUtils.isEmpty(adBean.mgcExposeReportUrl))
                        {
                            AdDotManager.showDot(adBean.mgcExposeReportUrl, null);
                        }
                        AdDotManager.reportAdTrace(context, info, AdReportEvent.LETO_AD_SHOW.getValue(),
                                0, appConfig != null ? appConfig.getAppId() : "");
                        showReported = true;
                    }
                    // The page hears of every present, while the tracking URLs and trace fire only
                    // once per cycle.
                    notifyShow(info);
                }
            }

            @Override
            public void onClick(LetoAdInfo info)
            {
                adInfo = info;
                String platform = info.getAdPlatform();
                LetoTrace.i(TAG, platform + " onClick,  adSourceIndex = " + info.getAdSourceIndex());
                if (adBean != null)
                {
                    if (!clickReported)
                    {
                        if (adBean != null)
                        {
                            // Here clickReportUrls is a flat list, and each URL in it is fired
                            // once per cycle.
                            if (adBean.clickReportUrls != null && adBean.clickReportUrls.size() > 0)
                            {
                                for (int i = 0; i < adBean.clickReportUrls.size(); i++)
                                {
                                    AdDotManager.showDot(adBean.clickReportUrls.get(i), null);
                                }
                            }
                        }
                        if (adBean != null && !TextUtils.isEmpty(adBean.mgcClickReportUrl))
                        {
                            AdDotManager.showDot(adBean.mgcClickReportUrl, null);
                        }
                        AdDotManager.reportAdTrace(context, info, AdReportEvent.LETO_AD_CLICK.getValue(),
                                0, appConfig != null ? appConfig.getAppId() : "");
                        clickReported = true;
                    }
                    // The page gets every click; the tracking only fires on the first one.
                    notifyClick(info);
                }
            }

            @Override
            public void onFailed(LetoAdInfo info, String error)
            {
                adInfo = info;
                String platform = info.getAdPlatform();
                LetoTrace.i(TAG, platform + " onFailed,  adSourceIndex = " + info.getAdSourceIndex());

                // A failure whose platform differs from the active config's non-empty platform is
                // ignored, so it cannot disturb the current attempt.
                if (activeAdConfig != null && !TextUtils.isEmpty(activeAdConfig.getPlatform()) && !activeAdConfig.getPlatform().equals(platform))
                {
                    LetoTrace.d(TAG, "skip fail process");
                    return;
                }
                // With no active config there is nothing to retry, so all state is cleared and the
                // page gets the error.
                if (activeAdConfig == null)
                {
                    ad = null;
                    adLoaded = false;
                    adRequesting = false;
                    exposed = false;
                    adType = 0;
                    notifyFailed(error);
                    return;
                }
                AdDotManager.reportAdFailTrace(context,
                        info, AdReportEvent.LETO_AD_LOADED.getValue(), 0, appConfig != null ? appConfig.getAppId() : "");
                // A source index of -1 ends the chain and sends the error to the page. Any other
                // index marks the active config as not loaded and tries another.
                if (info != null && info.getAdSourceIndex() != -1)
                {
                    AdManager.getInstance().setBannerAdLoad(false, activeAdConfig);
                    // When nextBannerAdConfig returns false, loadActiveAd runs again with
                    // adRequesting set; when it returns true, the default config is loaded
                    // instead. Either load may fail back into this method, so repeated failures
                    // keep walking through configs.
                    if (!AdManager.getInstance().nextBannerAdConfig())
                    {
                        adRequesting = true;
                        loadActiveAd();
                    }
                    else
                    {
                        loadDefaultAd();
                    }
                }
                else
                {
                    notifyFailed(error);
                }

            }

            @Override
            public void onDismissed(LetoAdInfo info)
            {
                adInfo = info;
                String platform = info.getAdPlatform();
                LetoTrace.i(TAG, platform + " onDismissed,  adSourceIndex = " + info.getAdSourceIndex());
                // Clearing the once-per-cycle guards here lets the next ad's show, click and load
                // be tracked again.
                showReported = false;
                clickReported = false;
                loadReported = false;
                AdDotManager.reportAdTrace(context, info, AdReportEvent.LETO_AD_CLOSE.getValue(),
                        0, appConfig != null ? appConfig.getAppId() : "");
                notifyClose(info);
            }

            @Override
            public void onAdLoaded(LetoAdInfo info, int requestId)
            {
                adInfo = info;
                String platform = info.getAdPlatform();
                LetoTrace.i(TAG, platform + " onAdLoaded,  adSourceIndex = " + info.getAdSourceIndex());
                // The ad is now loaded and no request is pending, so requestAd will not start
                // another one until destroy clears adLoaded.
                adLoaded = true;
                adRequesting = false;
                adType = 0;
                // The load trace fires once per cycle even if several loads arrive before a
                // dismiss.
                if (!loadReported)
                {
                    AdDotManager.reportAdTrace(context, info, AdReportEvent.LETO_AD_LOADED.getValue(),
                            0, appConfig != null ? appConfig.getAppId() : "");
                    loadReported = true;
                }
                notifyLoaded(info);
                // showBanner only exposes the ad if show was already called; otherwise a later
                // show exposes it.
                showBanner();
            }

        };

        if (context != null)
        {
            // The first controller creates the manager from the application context; later
            // controllers ask it to check its config against this context.
            if (AdManager.getInstance() == null)
            {
                AdManager.init(context.getApplicationContext());
            }
            else
            {
                AdManager.getInstance().checkConfig(context);
            }
        }

    }

    /**
     * Also hands the container to a live ad, so that an ad which has already loaded renders into
     * the new container.
     */
    public void setAdContainer(ViewGroup adContainer)
    {
        this.adContainer = adContainer;
        if (this.ad != null)
            this.ad.setAdContainer(adContainer);
    }

    /**
     * Runs once per show cycle: the shown guard returns early until hide or destroy clears it. A
     * request starts only when no ad is loaded or in flight. showBanner is tried right away in
     * case an ad is already loaded; if none is, onAdLoaded calls it later.
     */
    public void show()
    {
        // With ads disabled no flag is set, so a later show can still start normally.
        if (!appConfig.isAdEnabled())
        {
            return;
        }
        if (shown)
        {
            return;
        }
        shown = true;
        if (!adLoaded && !adRequesting)
        {
            requestAd();
        }
        showBanner();
    }

    /**
     * Does nothing outside an Activity. The work runs on the UI thread and re-checks the flags
     * there, because they may change between posting and running.
     */
    private void showBanner()
    {
        if (context instanceof Activity)
        {
            host.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!shown)
                    {
                        return;
                    }

                    if (!adLoaded)
                    {
                        return;
                    }
                    if (exposed)
                    {
                        return;
                    }
                    // If ads were turned off in the meantime, all four flags are reset so a later
                    // show starts a fresh request.
                    if (!appConfig.isAdEnabled())
                    {
                        shown = false;
                        adLoaded = false;
                        adRequesting = false;
                        exposed = false;
                        return;
                    }
                    if (adContainer == null)
                    {
                        return;
                    }
                    // An unattached container is added to the window's decor view at full width
                    // and wrapped height, pinned to the bottom.
                    if (adContainer.getParent() == null)
                    {
                        FrameLayout.LayoutParams wrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        wrapContent.gravity = Gravity.BOTTOM;
                        ViewGroup content = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                        content.addView(adContainer, wrapContent);

                    }
                    if (adContainer != null)
                    {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                    // A failed ad is not shown, but the container is still made visible and the
                    // config is still marked as loaded below.
                    if (ad != null && !ad.isFailed())
                    {
                        ad.setAdContainer(adContainer);
                        ad.show();
                    }
                    // Tells the manager the active config has loaded. exposed then blocks a second
                    // exposure until hide or destroy clears it.
                    AdManager.getInstance().setBannerAdLoad(true, activeAdConfig);
                    exposed = true;
                }
            });

        }

    }

    /**
     * Hides the container but keeps the loaded ad: adLoaded stays true, so the next show skips the
     * request and showBanner shows the same ad again. The hide event and trace go out only if the
     * ad was actually exposed.
     */
    public void hide()
    {
        if (adContainer != null)
        {
            adContainer.setVisibility(View.GONE);
        }
        if (exposed)
        {
            notifyHide(adInfo);
            AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_HIDE.getValue(),
                    0, appConfig != null ? appConfig.getAppId() : "");
        }

        shown = false;
        exposed = false;
    }

    /**
     * Clears all flags and drops the ad and adBean, so a later show starts a new request. The
     * close event reuses the last adInfo, which may be null.
     */
    public void destroy()
    {
        shown = false;
        adLoaded = false;
        adRequesting = false;
        exposed = false;
        notifyClose(adInfo);
        if (ad != null)
        {
            ad.destroy();
            ad = null;
        }
        adBean = null;
        if (adContainer != null)
        {
            // Detaching is posted to the main handler because view hierarchy changes must run on
            // the UI thread.
            MainHandler.getInstance().post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (adContainer.getParent() != null)
                    {
                        ((ViewGroup)adContainer.getParent()).removeView(adContainer);
                    }
                }
            });
        }

    }

    /**
     * Starts a request only when no ad is loaded or in flight, which stops show and setConfig from
     * requesting twice. It resets the manager's banner state and takes a fresh request tag before
     * loading.
     */
    private void requestAd()
    {
        if (!adLoaded && !adRequesting)
        {
            AdManager.getInstance().resetBanner();
            adRequesting = true;
            requestTag = String.valueOf(System.currentTimeMillis());
            loadActiveAd();
        }
    }

    /**
     * Loads the manager's default config through the banner path. If no default exists, all flags
     * are cleared and the page gets a failure.
     */
    private void loadDefaultAd()
    {
        AdConfig adConfig = AdManager.getInstance().getDefaultAdConfig(0);
        if (adConfig == null)
        {
            adLoaded = false;
            adRequesting = false;
            shown = false;
            exposed = false;
            notifyFailed("failed to load default banner ad");
            return;
        }
        // The default config gets strategy index -1 before loading.
        adConfig.setStrategyIndex(-1);
        if (TextUtils.isEmpty(requestTag))
        {
            requestTag = String.valueOf(System.currentTimeMillis());
        }
        adConfig.setRequestTag(requestTag);
        activeAdConfig = adConfig;
        loadBannerAd(adConfig);
    }


    /**
     * adType 2 marks the banner path. Any previous ad is destroyed before the new one is created.
     * Any exception, including a context that is not an Activity, yields false, clears
     * adRequesting and reports the error to the page.
     */
    private boolean loadBannerAd(AdConfig adConfig)
    {
        try
        {
            if (adConfig != null)
            {
                adType = 2;
                // The previous ad is destroyed before the new one is created, so the controller
                // holds only one live ad.
                if (ad != null)
                {
                    ad.destroy();
                    ad = null;
                }
                ad = AdManager.getInstance().getBannerAd((Activity) context, adConfig, adContainer, orientation, adListener);
                if (ad != null)
                {
                    reportStatistic(adConfig);
                    // adBean is reused across loads, so each of these fields is overwritten for
                    // the new config.
                    if (adBean == null)
                    {
                        adBean = new MgcAdBean();
                    }
                    adBean.finalAdFrom = 2;
                    adBean.appId = adConfig.app_id;
                    adBean.posId = adConfig.banner_pos_id;
                    adBean.platform = adConfig.platform;
                    adBean.buildMgcReportUrl(context, appConfig != null ? appConfig.getAppId() : "", adConfig.id, 0);

                    if (ad != null)
                    {
                        ad.load();
                        // This local LetoAdInfo only feeds the request trace. It shadows the field
                        // of the same name, which stays unchanged.
                        LetoAdInfo adInfo = new LetoAdInfo();
                        adInfo.setAdPlatformId(adConfig.id);
                        adInfo.setAdPlatform(adConfig.getPlatform());
                        adInfo.setAdAppId(adConfig.getApp_id());
                        adInfo.setAdPlaceId(adBean.posId);
                        adInfo.setAdsourceId(adBean.posId);
                        adInfo.setDefault(adConfig.isDefault());
                        adInfo.setRequestTag(adConfig.getRequestTag());
                        AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_REQUEST.getValue(), 0, appConfig != null ? appConfig.getAppId() : "");
                        return true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            adRequesting = false;
            notifyFailed("failed to load banner ad");
        }
        return false;
    }

    /**
     * API banner path, marked by adType 1. A BannerAd also gets the unknown-sources request
     * listener. Exceptions yield false, clear adRequesting and report the error to the page.
     */
    private boolean loadVideoAd(AdConfig adConfig)
    {
        try
        {
            LetoTrace.d(TAG,"load video ad: " + adConfig.getPlatform());
            this.adType = 1;
            if (adConfig != null)
            {
                if (ad != null)
                {
                    ad.destroy();
                    ad = null;
                }
                ad = AdManager.getInstance().getApiBannerAd((Activity) context, adConfig, adContainer, orientation, adListener);
                if (ad != null)
                {
                    // Only a BannerAd can receive requestCodeListener, which lets it raise the
                    // unknown-sources request.
                    if (ad instanceof BannerAd)
                    {
                        ((BannerAd) ad).setDisplayOptions(requestCodeListener);
                    }
                    reportStatistic(adConfig);
                    if (adBean == null)
                    {
                        adBean = new MgcAdBean();
                    }
                    // finalAdFrom is 1 on this path and 2 on the banner path.
                    adBean.finalAdFrom = 1;
                    adBean.appId = adConfig.app_id;
                    adBean.posId = adConfig.banner_pos_id;
                    adBean.platform = adConfig.platform;
                    adBean.buildMgcReportUrl(context, appConfig != null ? appConfig.getAppId() : "", adConfig.id, 0);

                    if (ad != null)
                    {
                        ad.load();
                        LetoAdInfo adInfo = new LetoAdInfo();
                        adInfo.setAdPlatformId(adConfig.id);
                        adInfo.setAdPlatform(adConfig.getPlatform());
                        adInfo.setAdAppId(adConfig.getApp_id());
                        adInfo.setAdPlaceId(adBean.posId);
                        adInfo.setAdsourceId(adBean.posId);
                        adInfo.setDefault(adConfig.isDefault());
                        adInfo.setRequestTag(adConfig.getRequestTag());
                        AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_REQUEST.getValue(), 0, appConfig != null ? appConfig.getAppId() : "");

                        return true;
                    }
                    else
                    {
                        this.adType = 0;
                    }
                }
            }
        }
        catch (Exception e)
        {
            adRequesting = false;
            notifyFailed("failed to load banner ad");
        }
        return false;
    }

    /**
     * Sends an in-game ad request log with an AdInfo serialized by Gson. Without appConfig, the
     * channel id and the current time fill the app fields. Any Throwable is swallowed, so
     * statistics cannot interrupt a load.
     */
    private void reportStatistic(AdConfig adConfig)
    {

        if (context == null)
        {
            return;
        }
        try
        {
            AdInfo adInfo = new AdInfo();
            adInfo.setAd_type(0);
            adInfo.setApp_id(appConfig != null ? appConfig.getAppId() : "");
            adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
            adInfo.setMobile(LoginManager.getMobile(context));
            adInfo.setOrigin(adConfig.id);
            // The action type falls back to 0 when no ad exists.
            adInfo.setAction_type(ad != null ? ad.getActionType() : 0);
            if (appConfig != null)
            {
                GameStatisticManager.statisticGameLog(context, appConfig.getAppId(), StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(),
                        appConfig.getScene(), appConfig.getClientKey(), 0L, 0, "", appConfig.getPackageType(),
                        appConfig.getMgcGameVersion(), new Gson().toJson(adInfo),
                        appConfig.getCompact(), 0, null);
            }
            else
            {
                GameStatisticManager.statisticGameLog(context, BaseAppUtil.getChannelID(context),
                        StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(), 0, System.currentTimeMillis() + "", 0L, 0, "", 0, "",
                         new Gson().toJson(adInfo),
                         0, 0, null);
            }
        }
        catch (Throwable e)
        {
        }

    }


    /**
     * Sends onAppBannerAdLoad with the adId from setConfig and the info, which Gson serializes and
     * which is then parsed back into a JSONObject. A JSONException drops the event without a
     * trace.
     */
    private void notifyLoaded(LetoAdInfo info)
    {
        try
        {
            JSONObject data = new JSONObject();
            data.put("adId", adId);
            data.put("adInfo", new JSONObject(new Gson().toJson(info)));
            host.notifyServiceSubscribeHandlerInUi("onAppBannerAdLoad", data);
        }
        catch (JSONException e)
        {

        }
    }


    /**
     * Unlike the other page events, this one carries no adInfo, sends errCode as the string "-1"
     * and catches any Exception.
     */
    private void notifyFailed(String error)
    {
        try
        {
            JSONObject data = new JSONObject();
            data.put("errMsg", error);
            data.put("errCode", "-1");
            data.put("adId", adId);
            host.notifyServiceSubscribeHandlerInUi("onAppBannerAdError", data);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Sends onAppBannerAdShow, built the same way as the load event.
     */
    private void notifyShow(LetoAdInfo info)
    {
        try
        {
            JSONObject data = new JSONObject();
            data.put("adId", adId);
            data.put("adInfo", new JSONObject(new Gson().toJson(info)));
            host.notifyServiceSubscribeHandlerInUi("onAppBannerAdShow", data);
        }
        catch (JSONException e)
        {

        }
    }

    /**
     * Sends onAppBannerAdClose; called both by onDismissed and by destroy.
     */
    private void notifyClose(LetoAdInfo info)
    {
        try
        {
            JSONObject data = new JSONObject();
            data.put("adId", adId);
            data.put("adInfo", new JSONObject(new Gson().toJson(info)));
            host.notifyServiceSubscribeHandlerInUi("onAppBannerAdClose", data);
        }
        catch (JSONException e)
        {

        }
    }

    /**
     * Sends onAppBannerAdHide; hide only calls it while the ad is exposed.
     */
    private void notifyHide(LetoAdInfo info)
    {
        try
        {
            JSONObject data = new JSONObject();
            data.put("adId", adId);
            data.put("adInfo", new JSONObject(new Gson().toJson(info)));
            host.notifyServiceSubscribeHandlerInUi("onAppBannerAdHide", data);
        }
        catch (JSONException e)
        {

        }
    }

    /**
     * Sends onAppBannerAdClick for every click, including clicks after the first.
     */
    private void notifyClick(LetoAdInfo info)
    {
        try
        {
            JSONObject data = new JSONObject();
            data.put("adId", adId);
            data.put("adInfo", new JSONObject(new Gson().toJson(info)));
            host.notifyServiceSubscribeHandlerInUi("onAppBannerAdClick", data);
        }
        catch (JSONException e)
        {

        }
    }

    ///////////////////////////////一下为app端api实现/////////////////////////////////////
    private int adId;
    /**
     * Set by setConfig with a default of 0, and copied onto each active config in loadActiveAd.
     */
    private int adIntervals;


    /**
     * Returns the adId from the last setConfig, or 0 before the first one.
     */
    public int getAdId()
    {
        return adId;
    }

    /**
     * Reads adId, adIntervals and style, then calls requestAd. Missing keys become 0, and a
     * missing style object keeps the previous geometry. For example,
     * {"adId":3,"style":{"width":320,"height":50}} gives left 0, top 0, width 320 and height 50,
     * which loadActiveAd uses to pick a config.
     */
    public void setConfig(JSONObject data)
    {
        adId = data.optInt("adId", 0);
        adIntervals = data.optInt("adIntervals", 0);
        JSONObject style = data.optJSONObject("style");
        if (style != null)
        {
            styleLeft = style.optInt("left", 0);
            styleTop = style.optInt("top", 0);
            styleWidth = style.optInt("width", 0);
            styleHeight = style.optInt("height", 0);
        }

        requestAd();

    }

    /**
     * Forwards the orientation to a BannerAd only. The orientation field is not updated, so later
     * loads still use the value from init.
     */
    public void setOrientation(int orientation)
    {

        if (ad != null && ad instanceof BannerAd)
        {
            ((BannerAd) ad).setDisplayContext(context, orientation);
        }

    }

    /**
     * Returns the code stored by requestCodeListener or setRequestingCode, 0 if neither has run.
     */
    public int getRequestingCode()
    {
        return requestingCode;
    }

    /**
     * Overwrites the stored code directly, without opening any settings screen.
     */
    public void setRequestingCode(int requestingCode)
    {
        this.requestingCode = requestingCode;
    }
}
