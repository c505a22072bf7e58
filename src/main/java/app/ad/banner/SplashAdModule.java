/*
 * Exposes splash ads through four named calls, placing each SplashAd in a ViewGroup held by the
 * module. create builds an ad from the JSON parameter and the current container, and registers it
 * by id. load, show and destroy find it through "adId", while replaceContainer moves one ad to
 * another view group. Every call reports status 0 or 1, and an unknown id gets a fixed message
 * with status 1. Lifecycle events go to all ads.
 */
package app.ad.banner;

import android.content.Intent;
import android.view.ViewGroup;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.api.be.SplashAd;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoContainer;
import com.mgc.leto.game.base.interfaces.OnActivityResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@LetoApi(names = {
        "SplashAd_create",
        "SplashAd_show",
        "SplashAd_load",
        "SplashAd_destroy",
})
public class SplashAdModule extends AbsModule implements OnActivityResultListener {
    public static final String TAG = "n";
    // Ads by id, filled by create and emptied by destroy or onDestroy.
    private Map<Integer, SplashAd> ads;
    public boolean skipIntegralDownload = false;
    public int videoScene = 0;
    // Passed to every SplashAd at creation. replaceContainer changes it for all later creates.
    public ViewGroup container;

    public SplashAdModule(ILetoContainer letoContainer,ViewGroup container) {
        super(letoContainer);
        _appConfig = letoContainer.getAppConfig();
        ads = new HashMap();
        this.container = container;
    }

    // The module's container is replaced even when no ad has this id. Only the ad with this id is
    // moved; others keep their old container.
    public void replaceContainer(int adId,ViewGroup container) {
        this.container = container;
        SplashAd ad = ads.get(adId);
        if (ad != null) {
            ad.replaceContainer(container);
        }
    }

    public void create(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            // Uses whatever container is current at this moment. A malformed param throws before
            // the ad is built and leaves the map unchanged.
            SplashAd ad = new SplashAd(this, _appConfig, container);
            ad.create(jsonParam);
            ads.put(ad.getAdId(), ad);
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    public void destroy(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            // A missing "adId" becomes 0.
            int adId = jsonParam.optInt("adId", 0);
            SplashAd ad = ads.get(adId);
            if (ad == null) {
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            // Teardown runs before removal, so a throw keeps the entry and reports status 1.
            ad.destroy();
            ads.remove(adId);
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    @Override
    public boolean isResultReceiver(int requestCode) {
        // Matches only the module's pending _requestingCode.
        return requestCode == _requestingCode;
    }

    public void load(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            int adId = jsonParam.optInt("adId", 0);
            SplashAd ad = ads.get(adId);
            if (ad == null) {
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            ad.load();
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the video modules, the result is not forwarded to the ad. Only the first matching
        // ad's code and the module's code are reset to 0.
        for (SplashAd ad : ads.values()) {
            if (ad != null && ad.getRequestingCode() == _requestingCode) {
                ad.setRequestingCode(0);
                break;
            }
        }
        _requestingCode = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup and destroys every ad before clearing the map.
        for (SplashAd ad : ads.values()) {
            ad.destroy();
        }
        ads.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses every ad after the base class; onResume resumes each one in the same way.
        for (SplashAd ad : ads.values()) {
            ad.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (SplashAd ad : ads.values()) {
            ad.resume();
        }
    }

    public void show(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            // A missing "adId" defaults to 0, and an unknown id returns early with status 1
            // without showing anything.
            int adId = jsonParam.optInt("adId", 0);
            final SplashAd ad = ads.get(adId);
            if (ad == null) {
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            ad.show();
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }
}
