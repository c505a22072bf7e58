/*
 * Contract for reporting a payment outcome: one method for a success result and one for an error
 * message.
 */
package app.payment;

import com.ledong.lib.leto.api.bean.PaymentCallbackInfo;
import com.ledong.lib.leto.api.bean.PaymentErrorMsg;

public interface PaymentCallback {
    void onPaymentSuccess(PaymentCallbackInfo result);
    void onPaymentError(PaymentErrorMsg errorMsg);
}
