/*
 * Builds the JSON body of a request from app, device and account data. buildParams sends the uid
 * as a number string together with restore_payload and access_key; buildParamsWithUid sends the
 * uid as appId:uid and omits those two keys. Both add echo_token in whole seconds and a fresh
 * request id.
 */
package com.cmcm.cmgame.token.params;

import android.content.Context;

import com.cmcm.cmgame.account.AccountManager;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.PackageUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamsBuilder {
    private String generateRequestId() {
        // Hex millis, a dash, then hex of a random non-negative int below Integer.MAX_VALUE; at
        // 1000 ms the id starts with 3e8-.
        return Long.toHexString(System.currentTimeMillis()) + "-" + Integer.toHexString(new Random().nextInt(Integer.MAX_VALUE));
    }

    public JSONObject buildParams() {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        try {
            json.put("app_id", AppContext.getAppId());
            json.put("device_id", DeviceUtils.getAndroidId(context));
            json.put("client_ver", Integer.toString(PackageUtils.getVersionCode(context)));
            json.put("client_cn", "");
            json.put("client_iid", AppContext.getClientIid());
            // org.json's put with a null value removes the key, so a missing account token leaves
            // token out of the body.
            json.put("token", AccountManager.getInstance().getToken2());
            json.put("uid", Long.toString(AppContext.getUid()));
            json.put("restore_payload", AccountManager.getInstance().getRestorePayload());
            json.put("echo_token", Long.toString(System.currentTimeMillis() / 1000));
            json.put("access_key", "YOUR_ACCESS_KEY");
            json.put("request_id", generateRequestId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject buildParamsWithUid() {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        try {
            json.put("app_id", AppContext.getAppId());
            json.put("device_id", DeviceUtils.getAndroidId(context));
            json.put("client_ver", Integer.toString(PackageUtils.getVersionCode(context)));
            json.put("client_cn", "");
            json.put("client_iid", AppContext.getClientIid());
            json.put("token", AccountManager.getInstance().getToken2());
            // Joined with a colon, for example app id a1 and uid 42 give a1:42.
            json.put("uid", AppContext.getAppId() + ":" + AppContext.getUid());
            json.put("echo_token", Long.toString(System.currentTimeMillis() / 1000));
            json.put("request_id", generateRequestId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
