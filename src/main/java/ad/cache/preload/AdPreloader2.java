/*
 * Holds the state of one preloading ad request: its config, an AppConfig built once for statistics
 * reporting, the ready, paused and shown flags, and an optional listener. Progress and outcome
 * notifications are posted to the UI thread, and each one reaches the listener only if one is set
 * when the posted task runs. startTimeout arms a 15-second timer that reports failure unless
 * notifyPreloadSuccess or notifyPreloadFailed cancels it first. reportRequest sends a request
 * statistic built from the ad config and the AppConfig.
 */
package ad.cache.preload;

import android.content.Context;

import com.google.gson.Gson;
import com.mgc.leto.game.base.LetoScene;
import com.mgc.leto.game.base.be.IPreloadEventListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.statistic.AdInfo;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.MainHandler;

import java.util.HashSet;
import java.util.Set;

public class AdPreloader2 {

    public Context context;

    private long startTime;

    public AdConfig adConfig;

    public IPreloadEventListener listener;

    public boolean ready;

    public boolean paused;

    public boolean shown;
    /**
     * Backs isTypeReported; lookups autobox the int, so an action type matches by value.
     */
    private Set<Integer> reportedTypes;
    public AppConfig appConfig;
    /**
     * Runs through notifyPreloadFailed, so the listener sees a timeout exactly like any other
     * preload failure.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            notifyPreloadFailed();
        }
    };

    public AdPreloader2(Context context, AdConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
        this.reportedTypes = new HashSet<>();
        // Channel and user id are read from the context once, at construction. The client key is
        // the construction time in milliseconds, so each preloader reports under its own key.
        appConfig = new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context));
        appConfig.setClientKey(String.valueOf(System.currentTimeMillis()));
        appConfig.setScene(LetoScene.DEFAULT.ordinal());
        appConfig.setPackageType(0);
        appConfig.setMgcVersion("1.0.0");

        appConfig.setClassify(7);
        appConfig.setAdEnabled(true);
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * The listener is read inside the posted task, so a listener set after this call but before
     * the task runs still gets the progress value.
     */
    public void notifyVideoCacheProgress(final int progress) {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPreloadVideoCacheProgress(AdPreloader2.this, progress);
                }
            }
        });
    }

    /**
     * The delay is 15 * 1000 = 15000 ms. Pair each call with a later success or failure
     * notification, or the failure path fires on its own.
     */
    public void startTimeout() {
        MainHandler.getInstance().postDelayed(timeoutTask, 15 * 1000);
    }

    public boolean isTypeReported(int actionType) {
        return reportedTypes.contains(actionType);
    }

    public void cancelTimeout() {
        MainHandler.getInstance().removeUITask(timeoutTask);
    }

    /**
     * Sends AdInfo with ad type 5 and origin set to the config id, serialized to JSON with Gson,
     * as the payload of the request statistic event. Scene, client key and package type come from
     * the AppConfig. The remaining zeros and empty strings fill the other logging parameters.
     */
    public void reportRequest(int actionType) {
        AdInfo adInfo = new AdInfo();
        adInfo.setAd_type(5);
        adInfo.setApp_id(appConfig.getAppId());
        adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
        adInfo.setMobile(LoginManager.getMobile(context));
        adInfo.setOrigin(adConfig.id);
        adInfo.setAction_type(actionType);
        GameStatisticManager.statisticGameLog(context, appConfig.getAppId(), StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(), 0, appConfig.getScene(), appConfig.getClientKey(), 0, 0, "", appConfig.getPackageType(), appConfig.getMgcGameVersion(), new Gson().toJson(adInfo), false, 0, 0, 0, 0, 0, 0, 0, "", 0, null);
    }

    public void notifyPreloadFailed() {
        // Cancelling first stops a still-pending timeout from producing a second failure callback
        // after this one.
        cancelTimeout();
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPreloadFailed(AdPreloader2.this);
                }
            }
        });
    }

    public void notifyPreloadSuccess() {
        // Cancels the timeout so a successful preload is not later reported as failed.
        cancelTimeout();
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPreloadSuccess(AdPreloader2.this);
                }
            }
        });
    }

    public void notifyVideoCacheStarted() {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPreloadVideoCacheStarted(AdPreloader2.this);
                }
            }
        });
    }

    public void notifyVideoCacheCompleted() {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPreloadVideoCacheCompleted(AdPreloader2.this);
                }
            }
        });
    }

    public void notifyVideoCacheFailed() {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPreloadVideoCacheFailed(AdPreloader2.this);
                }
            }
        });
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void setListener(IPreloadEventListener listener) {
        this.listener = listener;
    }

    public boolean isSameAdType(AdConfig uadConfig) {
        // Compares only the type field, so configs that differ in id or other fields still count
        // as the same. A null argument throws.
        return uadConfig.type == adConfig.type;
    }
}
