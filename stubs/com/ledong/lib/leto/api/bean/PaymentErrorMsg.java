// Stand-in for the mini-game SDK's PaymentErrorMsg, not the real SDK: why a payment failed.
package com.ledong.lib.leto.api.bean;

public class PaymentErrorMsg {
}
