// Stand-in for the mini-game SDK's OkHttpUtil, not the real SDK: HTTP calls through one OkHttp client.
package com.mgc.leto.game.base.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static Call enqueue(Request request, Callback callback) {
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    public static Call get(String url, Callback callback) {
        return enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    /** Posts json as the request body. */
    public static Call postMgcData(String url, String json, Callback callback) {
        return enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callback);
    }

    public static Call downLoadFile(Request request, Callback callback) {
        return enqueue(request, callback);
    }

    /** url with the parameters appended as they are: "u?a=1&b=2". */
    public static String appendUrlParamsWithoutEncode(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = '&';
        }
        return sb.toString();
    }

    /** Each member as text; null gives an empty map. */
    public static Map<String, String> parseJsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }
}
