/*
 * Exposes interstitial ads through four named calls, keeping one InterstitialAdController per ad
 * id in a map. create parses the JSON options, registers a controller and returns its id. load,
 * show and destroy look the controller up by "adId" and call reload, requestLoad or destroy2 on
 * it. Every call reports status 0 on success or 1 on any thrown error, and an unknown id gets a
 * fixed message with status 1.
 */
package app.ad.banner;

import android.content.Context;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@LetoApi(names = {
        "InterstitialAd_create",
        "InterstitialAd_show",
        "InterstitialAd_load",
        "InterstitialAd_destroy",
})
public class InterstitialAdModule extends AbsModule {
    // Controllers by id, filled by create and emptied one entry at a time by destroy. Nothing else
    // in this module clears it.
    private Map<Integer, InterstitialAdController> ads;

    public InterstitialAdModule(Context context) {
        super(context);
        ads = new HashMap();
    }

    public void create(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            // The controller is built from the container rather than from _appConfig, so it works
            // with either constructor.
            InterstitialAdController interstitialAdController = new InterstitialAdController(getLetoContainer());
            interstitialAdController.applyOptions(jsonObject);
            ads.put(interstitialAdController.getAdId(), interstitialAdController);
            JSONObject jo = new JSONObject();
            // Unlike the other ad modules, this one returns the new id as {"adId": id}. The caller
            // needs it for load, show and destroy.
            jo.put("adId", interstitialAdController.getAdId());
            handlerCallBackResult(callback, id, 0, jo);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    public void destroy(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            // A missing "adId" defaults to 0.
            int adId = jsonParam.optInt("adId", 0);
            InterstitialAdController interstitialAdController = ads.get(adId);
            if (interstitialAdController == null) {
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            // The controller is destroyed before its entry is dropped; a throw here keeps the
            // entry and reports status 1.
            interstitialAdController.destroy2();
            ads.remove(adId);
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    public void load(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            int adId = jsonParam.optInt("adId", 0);
            InterstitialAdController interstitialAdController = ads.get(adId);
            if (interstitialAdController == null) {
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            // load triggers the controller's reload.
            interstitialAdController.reload();
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    public void show(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            int adId = jsonParam.optInt("adId", 0);
            InterstitialAdController interstitialAdController = ads.get(adId);
            if (interstitialAdController == null) {
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            // show triggers requestLoad. Status 0 means only that this call returned without
            // throwing.
            interstitialAdController.requestLoad();
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    // The container-based constructor also captures the container's app config in _appConfig.
    public InterstitialAdModule(ILetoGameContainer letoContainer) {
        super(letoContainer);
        _appConfig = letoContainer.getAppConfig();
        ads = new HashMap();
    }
}
