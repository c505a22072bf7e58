// Stand-in for the mini-game SDK's MGCApiUtil, not the real SDK: the coin, benefit and withdraw services. Each call posts its values as JSON, with
// the user id, to SdkApi.coin(action) and decodes the answer on the main thread through the callback.
package com.mgc.leto.game.base.mgc.util;

import android.content.Context;

import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.mgc.bean.GetUserCoinResultBean;
import com.mgc.leto.game.base.mgc.model.MGCSharedModel;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MGCApiUtil {
    private static void post(Context context, String action, Object[] keysAndValues, HttpCallbackDecode<?> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", LoginManager.getUserId(context));
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        OkHttpUtil.postMgcData(SdkApi.coin(action), body.toString(), callback.toCallback());
    }

    public static void addCoin(Context context, String appId, int coin, String token, int scene, HttpCallbackDecode<?> callback) {
        post(context, "addCoin", new Object[]{"app_id", appId, "coin", coin, "token", token, "scene", scene}, callback);
    }

    public static void addCoin(Context context, String appId, int coin, String token, int scene, int taskId, HttpCallbackDecode<?> callback) {
        post(context, "addCoin", new Object[]{"app_id", appId, "coin", coin, "token", token, "scene", scene, "task_id", taskId}, callback);
    }

    public static void addCoinByCredit(Context context, String appId, int coin, int scene, int credit, HttpCallbackDecode<?> callback) {
        post(context, "addCoinByCredit", new Object[]{"app_id", appId, "coin", coin, "scene", scene, "credit", credit}, callback);
    }

    public static void preAddCoin(Context context, String appId, int credit, int scene, HttpCallbackDecode<?> callback) {
        post(context, "preAddCoin", new Object[]{"app_id", appId, "credit", credit, "scene", scene}, callback);
    }

    /** baseSeconds of play so far today, rewardSeconds of play this reward is for. */
    public static void preAddCoin(Context context, String appId, int baseSeconds, int rewardSeconds, int scene, HttpCallbackDecode<?> callback) {
        post(context, "preAddCoin", new Object[]{"app_id", appId, "base_duration", baseSeconds, "duration", rewardSeconds, "scene", scene}, callback);
    }

    /** The balance answered also becomes MGCSharedModel.myCoin. */
    public static void getUserCoin(Context context, final HttpCallbackDecode<GetUserCoinResultBean> callback) {
        post(context, "getUserCoin", new Object[0], new HttpCallbackDecode<GetUserCoinResultBean>(context, null) {
            @Override
            public void onDataSuccess(GetUserCoinResultBean data) {
                if (data != null) {
                    MGCSharedModel.myCoin = data.getCoins();
                }
                callback.onDataSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    public static void getBenefitSettings(Context context, HttpCallbackDecode<?> callback) {
        post(context, "getBenefitSettings", new Object[0], callback);
    }

    public static void getPassLevelSettings(Context context, String appId, HttpCallbackDecode<?> callback) {
        post(context, "getPassLevelSettings", new Object[]{"app_id", appId}, callback);
    }

    public static void getGameUpgradeSettings(Context context, String appId, HttpCallbackDecode<?> callback) {
        post(context, "getGameUpgradeSettings", new Object[]{"app_id", appId}, callback);
    }

    public static void getWithdrawList(Context context, HttpCallbackDecode<?> callback) {
        post(context, "getWithdrawList", new Object[0], callback);
    }

    /** Reports coins a third-party mint granted; nobody waits for the answer. */
    public static void reportThirdpartyMintage(Context context, String appId, int seconds, int coin, int scene) {
        post(context, "reportThirdpartyMintage", new Object[]{"app_id", appId, "duration", seconds, "coin", coin, "scene", scene},
                new HttpCallbackDecode<Object>(context, null) {
                    @Override
                    public void onDataSuccess(Object data) {
                    }
                });
    }
}
