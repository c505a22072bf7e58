package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.token.params.TokenRequestParams;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests of the account and token APIs, through HttpClient.
 */
public class HttpUtils {
    public static final MediaType MEDIA_TYPE_JSON = HttpClient.JSON_MEDIA_TYPE;

    /**
     * onFailure is a transport failure and by default goes on to onError; onError is the final
     * failure of an operation.
     */
    public abstract static class Callback {
        public abstract void onSuccess(String response);

        public void onFailure(Throwable e) {
            onError(e);
        }

        public void onError(Throwable e) {
        }
    }

    /**
     * The common request fields (app, device, account) as a JSON body.
     */
    public static String buildPostParams() {
        return new TokenRequestParams().toJsonString();
    }

    public static Headers buildHeaders(String body) {
        return new Headers.Builder()
                .add("Content-Type", "application/json")
                .add("X-App-Id", AppContext.getAppId())
                .build();
    }

    /**
     * Asynchronous: the callback runs on the client's thread.
     */
    public static void post(String url, Headers headers, RequestBody body, final Callback callback) {
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            request.headers(headers);
        }
        HttpClient.enqueue(request.build(), new HttpClient.Callback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * Synchronous POST of a JSON text; the answer body, or an exception.
     */
    public static String post(String url, Headers headers, String json) throws java.io.IOException {
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE_JSON, json));
        if (headers != null) {
            request.headers(headers);
        }
        return HttpClient.execute(request.build());
    }
}
