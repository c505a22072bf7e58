// Stand-in for the mini-game SDK's ApiContainer, not the real SDK: the host a running mini-game talks to.
// It creates the app's @LetoApi modules when a call first names one of their APIs and hands the call, with
// its JSON parameters, to the module's method; the module's packaged result goes back to the caller. Its
// own ad calls (video, interstitial, feed) are plain placeholder ads that report success.
package com.mgc.leto.game.base.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.mgc.leto.game.base.api.adext.FeedAd;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.interfaces.OnActivityResultListener;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.MainHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiContainer implements ILetoGameContainer {
    private static final String TAG = "ApiContainer";

    /** The app's modules, by class name; a class that is not in the build is skipped. */
    static final String[] MODULES = {
            "app.ad.banner.GamePortalModule", "app.ad.banner.GameIconModule", "app.ad.banner.InterstitialAdModule",
            "app.ad.banner.FullVideoAdModule", "app.ad.banner.RewardedVideoAdModule", "app.ad.banner.SplashAdModule",
            "app.coin.redpack.AppInfoModule", "app.coin.redpack.CoinRedPackModule", "app.coin.redpack.GameInfoModule",
            "app.coin.redpack.WithdrawIconModule", "app.game.modules.BenefitsModule", "app.game.modules.DailyTaskModule",
            "app.game.modules.LotteryModule", "app.game.modules.TopGameModule", "app.game.modules.GuessYouLikeModule",
            "app.payment.PaymentModule", "app.menu.MenuButtonModule", "e.k.a.b.module.GameCenterApiModule",
            "e.k.a.b.module.LadderResultModule", "socket.module.SocketModule", "socket.module.RequestTaskModule",
    };

    private static Map<String, Class<?>> apiIndex;

    private final Context context;
    private final AppConfig appConfig;
    private final ViewGroup adContainer;
    private final Map<Class<?>, AbsModule> modules = new LinkedHashMap<>();
    private final Map<Integer, FeedAd> feedAds = new HashMap<>();
    private int nextFeedAdId = 1;
    private int videoScene;
    private boolean paused;

    public enum ApiName {
        LOAD_FEED_AD, SHOW_VIDEO, PRESENT_INTERSTITIAL_AD
    }

    public interface IApiResultListener {
        void onApiSuccess(ApiName name, Object result);

        void onApiFailed(ApiName name, Object result, boolean flag);
    }

    public ApiContainer(Context context) {
        this(context, new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context)), null);
    }

    public ApiContainer(Context context, AppConfig appConfig, ViewGroup adContainer) {
        this.context = context;
        this.appConfig = appConfig;
        this.adContainer = adContainer;
    }

    private static synchronized Map<String, Class<?>> apiIndex() {
        if (apiIndex == null) {
            apiIndex = new HashMap<>();
            for (String name : MODULES) {
                try {
                    Class<?> cls = Class.forName(name);
                    LetoApi api = cls.getAnnotation(LetoApi.class);
                    if (api != null) {
                        for (String apiName : api.names()) {
                            apiIndex.put(apiName, cls);
                        }
                    }
                } catch (ClassNotFoundException e) {
                    LetoTrace.w(TAG, "module not in the build: " + name);
                }
            }
        }
        return apiIndex;
    }

    /**
     * Hands the call named api, with its JSON parameters, to the module that lists it: "Name_method" goes to
     * the module's method, any other name to the method of that name. Returns false when no module answers
     * it; the callback then gets a failure.
     */
    public boolean invoke(String api, String params, IApiCallback callback) {
        Class<?> cls = apiIndex().get(api);
        if (cls == null) {
            callback.onResult(AbsModule.packageResultData(api, 1, null));
            return false;
        }
        String methodName = api.indexOf('_') >= 0 ? api.substring(api.lastIndexOf('_') + 1) : api;
        try {
            AbsModule module = getModule(cls);
            Method method = cls.getMethod(methodName, String.class, String.class, IApiCallback.class);
            method.invoke(module, api, params, callback);
            return true;
        } catch (InvocationTargetException e) {
            LetoTrace.e(TAG, api + " failed: " + e.getCause());
        } catch (ReflectiveOperationException e) {
            LetoTrace.e(TAG, api + " has no method: " + e);
        }
        callback.onResult(AbsModule.packageResultData(api, 1, null));
        return true;
    }

    private AbsModule getModule(Class<?> cls) throws ReflectiveOperationException {
        AbsModule module = modules.get(cls);
        if (module == null) {
            module = createModule(cls);
            modules.put(cls, module);
            module.onCreate();
        }
        return module;
    }

    // The container constructors come first; a module that only takes a Context gets this container's.
    private AbsModule createModule(Class<?> cls) throws ReflectiveOperationException {
        for (Constructor<?> c : cls.getConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length == 1 && types[0].isInstance(this) && types[0] != Object.class) {
                return (AbsModule) c.newInstance(this);
            }
            if (types.length == 2 && types[0].isInstance(this) && types[1] == ViewGroup.class) {
                return (AbsModule) c.newInstance(this, adContainer);
            }
        }
        return (AbsModule) cls.getConstructor(Context.class).newInstance(context);
    }

    public void onResume() {
        for (AbsModule module : new ArrayList<>(modules.values())) {
            module.onResume();
        }
    }

    public void onPause() {
        for (AbsModule module : new ArrayList<>(modules.values())) {
            module.onPause();
        }
    }

    /** Gives an activity result to the first module that claims its request code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AbsModule module : new ArrayList<>(modules.values())) {
            if (module instanceof OnActivityResultListener
                    && ((OnActivityResultListener) module).isResultReceiver(requestCode)) {
                ((OnActivityResultListener) module).onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
    }

    public void destroy() {
        List<AbsModule> created = new ArrayList<>(modules.values());
        modules.clear();
        for (AbsModule module : created) {
            module.onDestroy();
        }
        for (FeedAd ad : feedAds.values()) {
            ad.destroy();
        }
        feedAds.clear();
    }

    public void setVideoScene(int videoScene) {
        this.videoScene = videoScene;
    }

    /** Plays the placeholder rewarded video: it counts as watched to the end. */
    public void showVideo(final IApiResultListener listener) {
        LetoTrace.d(TAG, "placeholder rewarded video, scene " + videoScene);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onApiSuccess(ApiName.SHOW_VIDEO, null);
            }
        });
    }

    public void presentInterstitialAd(final IApiResultListener listener, boolean fullScreen) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onApiSuccess(ApiName.PRESENT_INTERSTITIAL_AD, null);
            }
        });
    }

    /** Loads a placeholder feed ad; the listener gets its id, which getFeedAd takes. */
    public void loadFeedAd(final IApiResultListener listener, int flag) {
        final FeedAd ad = new FeedAd(context, nextFeedAdId++);
        feedAds.put(ad.getAdId(), ad);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onApiSuccess(ApiName.LOAD_FEED_AD, ad.getAdId());
            }
        });
    }

    public FeedAd getFeedAd(int adId) {
        return feedAds.get(adId);
    }

    public void destroyFeedAd(IApiResultListener listener, int adId) {
        FeedAd ad = feedAds.remove(adId);
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    public Context getLetoContext() {
        return context;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public String getRunningGameId() {
        return appConfig.getAppId();
    }

    /** The capsule menu at the top right: 87 x 32 dp, 10 dp from the edge and 8 dp from the top. */
    @Override
    public Rect getMenuButtonBoundingClientRect() {
        int right = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 10);
        int top = DensityUtil.dip2px(context, 8);
        return new Rect(right - DensityUtil.dip2px(context, 87), top, right, top + DensityUtil.dip2px(context, 32));
    }

    /** Events for the game page; the game itself is not rebuilt, so they are only traced. */
    @Override
    public void notifyServiceSubscribeHandler(String event, String data, int webviewId) {
        LetoTrace.d(TAG, "event " + event + ": " + data);
    }

    @Override
    public void killContainer() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void pauseContainer() {
        if (!paused) {
            paused = true;
            onPause();
        }
    }

    @Override
    public void resumeContainer() {
        if (paused) {
            paused = false;
            onResume();
        }
    }

    /** Commands for the game page's own panels (daily task, lottery); traced only. */
    @Override
    public void handleCommand(int command) {
        LetoTrace.d(TAG, "command " + command);
    }
}
