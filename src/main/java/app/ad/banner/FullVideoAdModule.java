/*
 * Exposes full-screen video ads to a game container through four named API calls. Each created
 * FullVideoAd is kept in a map keyed by its ad id. create parses the JSON parameter, builds an ad
 * and registers it; load, show and destroy find the ad by the "adId" field and act on it. Every
 * call answers through the callback with status 0 on success or 1 on any thrown error. Pause,
 * resume and destroy events go to every registered ad, and an activity result goes to the ad whose
 * request code matches the module's pending one.
 */
package app.ad.banner;

import android.content.Intent;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.api.be.FullVideoAd;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoContainer;
import com.mgc.leto.game.base.interfaces.OnActivityResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@LetoApi(names = {
        "FullVideoAd_create",
        "FullVideoAd_show",
        "FullVideoAd_load",
        "FullVideoAd_destroy",
})
public class FullVideoAdModule extends AbsModule implements OnActivityResultListener {
    public static final String TAG = "h";
    // Ads by id. Entries are added only by create and removed by destroy or onDestroy, so load and
    // show find an ad only between its create and its destroy.
    private Map<Integer, FullVideoAd> ads;

    // Copied into each ad at create time, so a later change affects only ads created afterwards.
    public boolean skipIntegralDownload = false;

    public void setSkipIntegralDownload(boolean skipIntegralDownload) {
        this.skipIntegralDownload = skipIntegralDownload;
    }
    // Also copied into each new ad at create time rather than read by existing ads.
    public int videoScene = 0;
    public FullVideoAdModule(ILetoContainer letoContainer) {
        super(letoContainer);
        _appConfig = letoContainer.getAppConfig();
        ads = new HashMap();
    }

    // A malformed param string throws before any ad exists, giving status 1 and leaving the map
    // unchanged. A new ad whose id equals an existing key replaces that entry.
    public void create(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            FullVideoAd ad = new FullVideoAd(this, _appConfig);
            ad.create(jsonParam);
            ad.setVideoScene(videoScene);
            ad.setSkipIntegralDownload(skipIntegralDownload);
            ads.put(ad.getAdId(), ad);
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    public void destroy(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            // A missing "adId" field becomes 0, so the lookup fails unless an ad was registered
            // under id 0.
            int adId = jsonParam.optInt("adId", 0);
            FullVideoAd ad = ads.get(adId);
            if (ad == null) {
                // The not-found case calls callback.onResult with a fixed message and status 1
                // rather than going through handlerCallBackResult.
                callback.onResult(packageResultData("广告不存在", 1, null));
                return;
            }
            // The ad is torn down before its entry is removed, so a throw here leaves it in the
            // map and reports status 1.
            ad.destroy();
            ads.remove(adId);
            handlerCallBackResult(callback, id, 0, null);
        } catch (Throwable e) {
            handlerCallBackResult(callback, id, 1, null);
        }
    }

    @Override
    public boolean isResultReceiver(int requestCode) {
        // Lets the container decide whether an activity result belongs to this module; it matches
        // only the code currently held in _requestingCode.
        return requestCode == _requestingCode;
    }

    public void load(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            int adId = jsonParam.optInt("adId", 0);
            FullVideoAd ad = ads.get(adId);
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
        // Forwards the result to the first ad in map order whose own request code equals the
        // module's pending code, then clears that ad's code. The module's code is cleared even
        // when no ad matches.
        for (FullVideoAd ad : ads.values()) {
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
        // The base cleanup runs first, then every ad is destroyed and the map emptied, so any
        // later call reports the ad as missing.
        for (FullVideoAd ad : ads.values()) {
            ad.destroy();
        }
        ads.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (FullVideoAd ad : ads.values()) {
            ad.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (FullVideoAd ad : ads.values()) {
            ad.resume();
        }
    }

    public void show(String id, String param, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(param);
            int adId = jsonParam.optInt("adId", 0);
            final FullVideoAd ad = ads.get(adId);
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

    public void setVideoScene(int videoScene) {
        this.videoScene = videoScene;
    }
}
