// Stand-in for the mini-game SDK's IMidasPaymentCallback, not the real SDK: the outcome of a payment.
package com.ledong.lib.leto.interfaces;

import org.json.JSONObject;

public interface IMidasPaymentCallback {
    void onMidasPaymentOK(JSONObject data);

    void onMidasPaymentFailed(JSONObject data);
}
