/*
 * Stand-in for RxVolley (com.kymjs.rxvolley), not the real library: requests go through OkHttp, and the callback
 * hears the answer on the main Looper (onSuccess with the body of a 2xx answer, else onFailure), then onFinish.
 */
package com.kymjs.rxvolley.client;

public class HttpCallback {
    public void onSuccess(String body) {
    }

    /** errorNo is the HTTP status, or -1 when no answer came. */
    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
