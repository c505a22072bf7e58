/*
 * Handles game-level lookups and app configuration for game scripts. getGameInfo is asynchronous:
 * it answers from a listener after the lookup completes. The other three methods answer before
 * returning. setAppBaseUrl and setAppId overwrite values in the inherited _appConfig, and both
 * report status 0 whether or not their params parsed.
 */
package app.coin.redpack;

import android.content.Context;

import com.google.gson.Gson;
import com.mgc.leto.game.base.LetoCore;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.interact.GetGameInfoInteract;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.utils.BaseAppUtil;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "setAppBaseUrl",
        "setAppId",
        "getLetoVersions",
        "getGameInfo",
})
public class GameInfoModule extends AbsModule {
    public GameInfoModule(Context context) {
        super(context);
    }

    // gameId defaults to "". Status 1 is returned in three cases: params are not JSON, the lookup
    // calls onFail, or the model cannot be turned into JSON. The errorCode and msg from onFail are
    // discarded.
    public void getGameInfo(final String callbackId, String params, final IApiCallback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            String gameId = jo.optString("gameId", "");
            GetGameInfoInteract.getGameInfo(mContext, gameId, new GetGameInfoInteract.GetGameInfoListener() {
                @Override
                public void onSuccess(GameModel data) {
                    try {
                        // The GameModel goes through a Gson string and is re-parsed into a
                        // JSONObject, so the result matches the JSONObject payload the other
                        // methods send.
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        JSONObject jsonObject = new JSONObject(json);
                        callback.onResult(packageResultData(callbackId, 0, jsonObject));
                    } catch (JSONException e) {
                        callback.onResult(packageResultData(callbackId, 1, null));
                    }
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    callback.onResult(packageResultData(callbackId, 1, null));
                }
            });
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId, 1, null));
        }
    }

    // framework_version is a fixed literal, while leto_version and app_version are read at call
    // time. A put failure returns null data with status 1.
    public void getLetoVersions(String callbackId, String params, IApiCallback callback) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("framework_version", "3.3.1");
            mJsonObject.put("leto_version", LetoCore.getVersion());
            mJsonObject.put("app_version", BaseAppUtil.getAppVersionName(mContext));
            callback.onResult(packageResultData(callbackId, 0, mJsonObject));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId, 1, null));
        }
    }

    // A missing "url" stores "", which replaces any earlier base URL. Only unparseable params
    // leave the old value in place.
    public void setAppBaseUrl(String callbackId, String params, IApiCallback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            String url = jo.optString("url", "");
            _appConfig.setBaseUrl(url);
        } catch (JSONException e) {
            // ignore
        }
        callback.onResult(packageResultData(callbackId, 0, null));
    }

    // Same rules as setAppBaseUrl: a missing "appId" stores "", and invalid JSON leaves the
    // current id untouched.
    public void setAppId(String callbackId, String params, IApiCallback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            String appId = jo.optString("appId", "");
            _appConfig.setAppId(appId);
        } catch (JSONException e) {
            // ignore
        }
        callback.onResult(packageResultData(callbackId, 0, null));
    }
}
