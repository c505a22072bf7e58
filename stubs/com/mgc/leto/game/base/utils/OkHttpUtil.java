// Stand-in for the mini-game SDK's OkHttpUtil, not the real SDK: HTTP calls through one OkHttp client. The ad networks that the
// app's platform loaders name by fixed host can't be had: a request to one of them goes to the stand-in server instead, at
// <leto.api.base>platform/<host><path>, its query kept.
package com.mgc.leto.game.base.utils;

import com.mgc.leto.game.base.http.SdkApi;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final List<String> AD_NETWORK_HOSTS = Arrays.asList(
            "open.adview.cn", "api.joomob.com", "api.liyanmobi.com", "api.hyrainbow.com");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url();
                if (AD_NETWORK_HOSTS.contains(url.host())) {
                    HttpUrl local = HttpUrl.get(SdkApi.base() + "platform/" + url.host() + url.encodedPath())
                            .newBuilder().encodedQuery(url.encodedQuery()).build();
                    request = request.newBuilder().url(local).build();
                }
                return chain.proceed(request);
            }).build();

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
