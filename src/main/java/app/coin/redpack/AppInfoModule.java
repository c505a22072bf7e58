/*
 * Bridges host-app and device facts to game scripts. Each public method takes a callback id, a
 * JSON parameter string and a callback, and most answer through packageResultData with status 0
 * for success or 1 for failure. The class keeps no state of its own. It reads the inherited
 * _appConfig and mContext, or singletons such as BrandDetector and SystemPropertyReader, and
 * writes one ad setting through LetoAd.
 */
package app.coin.redpack;

import android.content.Context;
import android.text.TextUtils;

import com.mgc.leto.game.base.LetoEvents;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.be.LetoAd;
import com.mgc.leto.game.base.bean.LoginResultBean;
import com.mgc.leto.game.base.bean.ThirdUser;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.GameUtil;

import sdk.game.core.bridge.impl.util.device.rom.BrandDetector;
import sdk.game.core.bridge.impl.util.device.rom.SystemPropertyReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * These names match the public method names declared below, one for one.
 */
@LetoApi(names = {
        "getAppInfo",
        "getThirdUserInfo",
        "isHuawei",
        "isXiaomi",
        "isOppo",
        "isVivo",
        "isSamsung",
        "isMeizu",
        "setSDKSettings",
        "getSystemProperty",
        "postMessage",
})
public class AppInfoModule extends AbsModule {
    public AppInfoModule(Context context) {
        super(context);
    }

    // The five fields are put in order. If a put throws, the object keeps whatever was already
    // added and goes back with status 1. For example, a failure on userId still returns appId and
    // channelId.
    public void getAppInfo(String callbackId, String params, IApiCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appId", _appConfig.getAppId());
            jo.put("channelId", BaseAppUtil.getChannelID(mContext));
            jo.put("userId", _appConfig.getUserId());
            jo.put("packageName", mContext.getPackageName());
            jo.put("appVersion", BaseAppUtil.getAppVersionName(mContext));
            callback.onResult(packageResultData(callbackId, 0, jo));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId, 1, jo));
        }
    }

    public void getSystemProperty(String callbackId, String params, IApiCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonParams = new JSONObject(params);
            String key = jsonParams.optString("key", "");
            String value = SystemPropertyReader.getInstance().read(key);
            // A null or empty property is normalised to "", so after a successful parse "value" is
            // always present.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            jsonObject.put("value", value);
        } catch (JSONException e) {
        }
        callback.onResult(packageResultData(callbackId, 0, jsonObject));
    }

    // Merges two independent sources: third-party identity and the SDK login record. Either may be
    // null, and its fields are then left out. When both are null the result is an empty object
    // with status 0.
    public void getThirdUserInfo(final String callbackId, String params, final IApiCallback callback) {
        ThirdUser thirdUser = GameUtil.getThirdUserInfo(mContext);
        LoginResultBean resultBean = LoginManager.getUserLoginInfo(mContext);
        JSONObject jo = new JSONObject();
        try {
            if (thirdUser != null) {
                jo.put("userId", thirdUser.getGuid());
                jo.put("userToken", thirdUser.getToken());
            }
            if (resultBean != null) {
                jo.put("leto_mem_id", resultBean.getMem_id());
                jo.put("gender", resultBean.getGender());
                jo.put("nickName", resultBean.getNickname());
                jo.put("avatarUrl", resultBean.getPortrait());
            }
            callback.onResult(packageResultData(callbackId, 0, jo));
        } catch (JSONException e) {
            // Unlike getAppInfo, a JSON failure here sends null data, not the partial object.
            callback.onResult(packageResultData(callbackId, 1, null));
            e.printStackTrace();
        }
    }

    // This brand check and the five that follow share one shape. Catching Throwable means any
    // failure inside the detector still yields status 0, but with an empty object that has no
    // "result" key.
    public void isHuawei(String callbackId, String params, IApiCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", BrandDetector.getInstance().isHuawei());
        } catch (Throwable e) {
        }
        callback.onResult(packageResultData(callbackId, 0, jo));
    }

    public void isMeizu(String callbackId, String params, IApiCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", BrandDetector.getInstance().isMeizu());
        } catch (Throwable e) {
        }
        callback.onResult(packageResultData(callbackId, 0, jo));
    }

    public void isOppo(String callbackId, String params, IApiCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", BrandDetector.getInstance().isOppo());
        } catch (Throwable e) {
        }
        callback.onResult(packageResultData(callbackId, 0, jo));
    }

    public void isSamsung(String callbackId, String params, IApiCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", BrandDetector.getInstance().isSamsung());
        } catch (Throwable e) {
        }
        callback.onResult(packageResultData(callbackId, 0, jo));
    }

    public void isVivo(String callbackId, String params, IApiCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", BrandDetector.getInstance().isVivo());
        } catch (Throwable e) {
        }
        callback.onResult(packageResultData(callbackId, 0, jo));
    }

    public void isXiaomi(String callbackId, String params, IApiCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", BrandDetector.getInstance().isXiaomi());
        } catch (Throwable e) {
        }
        callback.onResult(packageResultData(callbackId, 0, jo));
    }

    // Reads "msg" and an optional "data". opt returns any JSON type, or null when the key is
    // absent, and that value is passed through untouched.
    public void postMessage(String callbackId, String params, IApiCallback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            final String message = jo.optString("msg");
            final Object obj = jo.opt("data");
            // An empty or missing msg is dropped without dispatching anything.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Dispatch is deferred to HANDLER, so it runs after this method has returned. message
            // and obj are final so the Runnable can capture them.
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    LetoEvents.dispatchMGCMessage(message, obj);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // disableLandingPage defaults to false, so a call that omits it re-enables landing pages.
    // Invalid JSON leaves the setting unchanged and still reports status 0.
    public void setSDKSettings(String callbackId, String params, IApiCallback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            boolean disableLandingPage = jo.optBoolean("disableLandingPage", false);
            LetoAd.setDisableLandingPage(disableLandingPage);
        } catch (JSONException e) {
            // ignore
        }
        callback.onResult(packageResultData(callbackId, 0, null));
    }

}
