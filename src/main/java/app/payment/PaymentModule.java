/*
 * Exposes requestMidasPayment to the game: it parses the request JSON, starts a payment through
 * MgcPayUtil with the container's app id, and reports the outcome through the API callback with
 * status 0 on success and 1 on failure.
 */
package app.payment;

import android.content.Context;

import com.ledong.lib.leto.interfaces.IMidasPaymentCallback;
import com.ledong.lib.leto.utils.MgcPayUtil;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = { "requestMidasPayment" })
public class PaymentModule extends AbsModule {

    // Static, so every module instance shares it; onDestroy resets it to null after the base
    // teardown.
    public static IApiCallback pendingCallback = null;

    public PaymentModule(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingCallback = null;
    }


    public void requestMidasPayment(String callbackId, String data, final IApiCallback callback) {
        try {
            JSONObject obj = new JSONObject(data);
            MgcPayUtil.startPay(mContext, _appConfig.getAppId(), obj, new IMidasPaymentCallback() {
                @Override
                public void onMidasPaymentFailed(JSONObject data) {
                    // Both outcomes forward the JSON the payment utility supplies, under the same
                    // callbackId.
                    callback.onResult(packageResultData(callbackId, 1, data));

                }

                @Override
                public void onMidasPaymentOK(JSONObject data) {
                    callback.onResult(packageResultData(callbackId, 0, data));

                }

            });

        } catch (JSONException e) {
            // Malformed request data never starts a payment and yields status 1 with no payload.
            callback.onResult(packageResultData(callbackId, 1, null));
        }

    }
}
