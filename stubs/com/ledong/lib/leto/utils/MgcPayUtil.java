// Stand-in for the mini-game SDK's MgcPayUtil, not the real SDK: payments. This is the billing stand-in: no payment service can be had,
// so every order is answered unpaid.
package com.ledong.lib.leto.utils;

import android.content.Context;

import com.ledong.lib.leto.interfaces.IMidasPaymentCallback;
import com.mgc.leto.game.base.utils.MainHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MgcPayUtil {
    /** Answers on the main thread with the order and status "unpaid". */
    public static void startPay(Context context, String appId, JSONObject order, final IMidasPaymentCallback callback) {
        final JSONObject data = new JSONObject();
        try {
            data.put("appId", appId);
            data.put("order", order);
            data.put("errCode", -1);
            data.put("status", "unpaid");
        } catch (JSONException ignored) {
        }
        MainHandler.getInstance().post(() -> callback.onMidasPaymentFailed(data));
    }
}
