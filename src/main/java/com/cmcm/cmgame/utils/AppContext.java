package com.cmcm.cmgame.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IImageLoader;
import com.cmcm.cmgame.account.AccountManager;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.membership.IVipOutsideCallback;

/**
 * Process-wide SDK state set by CmGameSdk.initCmGameSdk: the application context, the host's app
 * info and the callbacks it registered.
 */
public class AppContext {
    /**
     * The one setting that points every SDK host (account, game data, token, reports, CDN) at
     * another server, e.g. "http://127.0.0.1:8080". Read as a system property.
     */
    public static final String HOST_PROPERTY = "cmgame.host";
    private static final String DEFAULT_HOST = "https://xyx.vendor.example";

    private static Context context;
    private static CmGameAppInfo appInfo = new CmGameAppInfo();
    private static IImageLoader imageLoader;
    private static IGameAccountCallback gameAccountCallback;
    private static IVipOutsideCallback vipOutsideCallback;

    public static void init(Context ctx, CmGameAppInfo info, IImageLoader loader) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (info != null) {
            appInfo = info;
        }
        imageLoader = loader;
    }

    public static Context getContext() {
        return context;
    }

    public static CmGameAppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * The host override when set, else the SDK's own host.
     */
    public static String getHostOverride() {
        String host = System.getProperty(HOST_PROPERTY);
        return TextUtils.isEmpty(host) ? null : host;
    }

    public static String getApiHost() {
        String host = getHostOverride();
        return host != null ? host : DEFAULT_HOST;
    }

    /**
     * The game-data host; the same server as the account API.
     */
    public static String getBaseUrl() {
        return getApiHost();
    }

    public static String getAppId() {
        return appInfo.getAppId();
    }

    public static long getUid() {
        return AccountManager.getInstance().getUserId();
    }

    public static String getClientIid() {
        return appInfo.getAppId() + "_" + DeviceUtils.getAndroidId(context);
    }

    public static String getParentUid() {
        return appInfo.getParentUid();
    }

    public static String getRecommendTip() {
        return appInfo.getRecommendTip();
    }

    public static boolean isTestEnv() {
        return appInfo.isTestEnv();
    }

    public static boolean isLoginEnabled() {
        return appInfo.isLoginEnabled();
    }

    public static boolean isShareEnabled() {
        return appInfo.isShareEnabled();
    }

    public static boolean isBindEnabled() {
        return appInfo.isBindEnabled();
    }

    public static boolean isRecommendEnabled() {
        return appInfo.isRecommendEnabled();
    }

    public static boolean isPlayTimeReportEnabled() {
        return appInfo.isPlayTimeReportEnabled();
    }

    public static boolean isIapSupported() {
        return appInfo.isIapSupported();
    }

    public static IImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new IImageLoader.GlideLoader();
        }
        return imageLoader;
    }

    public static IGameAccountCallback getGameAccountCallback() {
        return gameAccountCallback;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        gameAccountCallback = callback;
    }

    public static IVipOutsideCallback getVipOutsideCallback() {
        return vipOutsideCallback;
    }

    public static void setVipOutsideCallback(IVipOutsideCallback callback) {
        vipOutsideCallback = callback;
    }
}
