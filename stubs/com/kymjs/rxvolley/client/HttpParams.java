/*
 * Stand-in for RxVolley (com.kymjs.rxvolley), not the real library: requests go through OkHttp, and the callback
 * hears the answer on the main Looper (onSuccess with the body of a 2xx answer, else onFailure), then onFinish.
 */
package com.kymjs.rxvolley.client;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A request's parameters: form fields, or a JSON body when one is put. */
public class HttpParams {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private String json;

    public void put(String key, String value) {
        fields.put(key, value);
    }

    public void putJsonParams(String json) {
        this.json = json;
    }

    /** The body RxVolley posts: the JSON if one was put, else the fields as a form. */
    public RequestBody toRequestBody() {
        if (json != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }
        FormBody.Builder form = new FormBody.Builder();
        fields.forEach(form::add);
        return form.build();
    }
}
