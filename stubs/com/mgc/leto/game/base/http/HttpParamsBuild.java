// Stand-in for the mini-game SDK's HttpParamsBuild, not the real SDK: wraps a request's JSON as RxVolley params
// (a JSON body). The SDK's servers can't be had, so nothing is sealed: the auth key is a fresh random one that the
// stand-in's HttpCallbackDecode, reading plain answers, does not need.
package com.mgc.leto.game.base.http;

import com.kymjs.rxvolley.client.HttpParams;

import java.util.UUID;

public class HttpParamsBuild {
    private final HttpParams params = new HttpParams();
    private final String authKey = UUID.randomUUID().toString().replace("-", "");

    public HttpParamsBuild(String json) {
        params.putJsonParams(json);
    }

    public String getAuthkey() {
        return authKey;
    }

    public HttpParams getHttpParams() {
        return params;
    }
}
