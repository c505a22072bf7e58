/*
 * Stand-in for RxVolley (com.kymjs.rxvolley), not the real library: requests go through OkHttp, and the callback
 * hears the answer on the main Looper (onSuccess with the body of a 2xx answer, else onFailure), then onFinish.
 */
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RxVolley {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RxVolley() {
    }

    /** POSTs params as HttpParams.toRequestBody gives them. */
    public static void post(String url, HttpParams params, HttpCallback callback) {
        new Builder().url(url).params(params).httpMethod("POST").callback(callback).doTask();
    }

    /** A GET unless made otherwise; the stand-in never caches. */
    public static class Builder {
        private String url;
        private String method = "GET";
        private HttpParams params = new HttpParams();
        private HttpCallback callback = new HttpCallback();
        private Object tag;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        Builder httpMethod(String method) {
            this.method = method;
            return this;
        }

        Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder shouldCache(boolean shouldCache) {
            return this;
        }

        public void doTask() {
            Request.Builder request = new Request.Builder().url(url).tag(tag);
            if ("POST".equals(method)) {
                request.post(params.toRequestBody());
            }
            HttpCallback answer = callback;
            CLIENT.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> {
                        answer.onFailure(-1, e.getMessage());
                        answer.onFinish();
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String text = response.body() == null ? "" : response.body().string();
                    boolean ok = response.isSuccessful();
                    int code = response.code();
                    response.close();
                    MAIN.post(() -> {
                        if (ok) {
                            answer.onSuccess(text);
                        } else {
                            answer.onFailure(code, text);
                        }
                        answer.onFinish();
                    });
                }
            });
        }
    }
}
