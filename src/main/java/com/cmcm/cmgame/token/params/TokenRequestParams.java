/*
 * Gson-based counterpart of JsonParamsBuilder.buildParams, writing the same keys into the
 * inherited JsonObject and serializing it.
 */
package com.cmcm.cmgame.token.params;

import android.content.Context;

import com.cmcm.cmgame.account.AccountManager;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.PackageUtils;

import java.util.Random;

public class TokenRequestParams extends RequestParams {
    private String generateRequestId() {
        return Long.toHexString(System.currentTimeMillis()) + "-" + Integer.toHexString(new Random().nextInt(Integer.MAX_VALUE));
    }

    /**
     * Writes into the shared json field on each call; addProperty replaces existing keys, so a
     * second call refreshes echo_token and request_id, while properties a caller added beforehand
     * stay in the output.
     */
    @Override
    public String toJsonString() {
        Context context = AppContext.getContext();
        this.json.addProperty("app_id", AppContext.getAppId());
        this.json.addProperty("device_id", DeviceUtils.getAndroidId(context));
        this.json.addProperty("client_ver", Integer.toString(PackageUtils.getVersionCode(context)));
        this.json.addProperty("client_cn", "");
        this.json.addProperty("client_iid", AppContext.getClientIid());
        this.json.addProperty("token", AccountManager.getInstance().getToken2());
        this.json.addProperty("uid", Long.toString(AppContext.getUid()));
        this.json.addProperty("restore_payload", AccountManager.getInstance().getRestorePayload());
        this.json.addProperty("echo_token", Long.toString(System.currentTimeMillis() / 1000));
        this.json.addProperty("access_key", "YOUR_ACCESS_KEY");
        this.json.addProperty("request_id", generateRequestId());
        return this.json.toString();
    }
}
