/*
 * Exposes rewarded video ads through four named calls. Each RewardedVideoAd is kept in a map keyed
 * by its ad id. create builds an ad from the JSON parameter, copies in the module's video scene
 * and download flag, and registers it. load, show and destroy find it through "adId". Every call
 * reports status 0 or 1, and an unknown id gets a fixed message with status 1. Lifecycle events go
 * to all ads, and an activity result goes to the ad holding the module's pending request code.
 */
package app.ad.banner;

import android.content.Context;
import android.content.Intent;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.api.be.RewardedVideoAd;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoContainer;
import com.mgc.leto.game.base.interfaces.OnActivityResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@LetoApi(names = {
        "RewardedVideoAd_create",
        "RewardedVideoAd_show",
        "RewardedVideoAd_load",
        "RewardedVideoAd_destroy",
})
public class RewardedVideoAdModule extends AbsModule implements OnActivityResultListener {
    public static final String TAG = "m";
    // Created at declaration, so the map exists under both constructors.
    private Map<Integer, RewardedVideoAd> ads = new HashMap<>();
    // Read only when an ad is created; ads that already exist keep the value they were given.
    public boolean skipIntegralDownload = false;
    public int videoScene = 0;

    public void setSkipIntegralDownload(boolean skipIntegralDownload) {
        this.skipIntegralDownload = skipIntegralDownload;
    }

    public RewardedVideoAdModule(Context context) {
        super(context);
    }

    public void create(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            // The ad receives this module and _appConfig. A parse failure of param throws first
            // and leaves the map untouched.
            RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(this, _appConfig);
            rewardedVideoAd.create(jsonParam);
            rewardedVideoAd.setVideoScene(videoScene);
            rewardedVideoAd.setSkipIntegralDownload(skipIntegralDownload);
            // An ad whose id is already a key replaces the earlier entry without destroying it.
            ads.put(rewardedVideoAd.getAdId(), rewardedVideoAd);
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    public void destroy(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            // A missing "adId" becomes 0, so the lookup fails unless some ad has id 0.
            int adId = jsonParam.optInt("adId", 0);
            RewardedVideoAd rewardedVideoAd = ads.get(adId);
            if (rewardedVideoAd == null) {
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            // Teardown comes before removal, so a failing destroy leaves the ad registered and
            // reports status 1.
            rewardedVideoAd.destroy();
            ads.remove(adId);
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    @Override
    public boolean isResultReceiver(int requestCode) {
        // The container delivers an activity result here only when its code equals the module's
        // pending _requestingCode.
        return requestCode == _requestingCode;
    }

    public void load(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            int adId = jsonParam.optInt("adId", 0);
            RewardedVideoAd rewardedVideoAd = ads.get(adId);
            if (rewardedVideoAd == null) {
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            rewardedVideoAd.load();
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first matching ad in map order receives the result, and its code is then reset
        // to 0. The module's pending code is reset afterwards whether or not any ad matched.
        for (RewardedVideoAd ad : ads.values()) {
            if (ad != null && ad.getRequestingCode() == _requestingCode) {
                ad.onActivityResult(requestCode, resultCode, data);
                ad.setRequestingCode(0);
                break;
            }
        }
        _requestingCode = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup; every ad is destroyed and the map cleared, so any later
        // call reports the ad as missing.
        for (RewardedVideoAd ad : ads.values()) {
            ad.destroy();
        }
        ads.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses every registered ad after the base class pauses; onResume mirrors this.
        for (RewardedVideoAd ad : ads.values()) {
            ad.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (RewardedVideoAd ad : ads.values()) {
            ad.resume();
        }
    }

    public void show(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            int adId = jsonParam.optInt("adId", 0);
            final RewardedVideoAd rewardedVideoAd = ads.get(adId);
            if (rewardedVideoAd == null) {
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            rewardedVideoAd.show();
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    // Reports the flag that will be copied into the next ad created.
    public boolean getSkipIntegralDownload() {
        return skipIntegralDownload;
    }

    // Affects only ads created after this call.
    public void setVideoScene(int videoScene) {
        this.videoScene = videoScene;
    }

    public RewardedVideoAdModule(ILetoContainer letoContainer) {
        super(letoContainer);
    }
}
