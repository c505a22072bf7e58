// Stand-in for the mini-game SDK's PaymentCallbackInfo, not the real SDK: the result of a payment.
package com.ledong.lib.leto.api.bean;

public class PaymentCallbackInfo {
}
