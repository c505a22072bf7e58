package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.log.LogFacade;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's one HTTP client. When AppContext's host setting is set, every request, whatever host
 * its URL names, goes to that server with its path and query kept.
 */
public class HttpClient {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                Request request = chain.request();
                String host = AppContext.getHostOverride();
                HttpUrl target = host == null ? null : HttpUrl.parse(host);
                if (target != null) {
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();

    public interface Callback {
        void onSuccess(String response);

        void onFailure(Throwable throwable);
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static RequestBody createJsonBody(String json) {
        return RequestBody.create(JSON_MEDIA_TYPE, json);
    }

    /**
     * The body of a 2xx answer; an IOException for anything else.
     */
    static String execute(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return response.body().string();
        }
    }

    public static String getString(String url, Map<String, Object> params, Headers headers) throws IOException {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(builder.build());
        if (headers != null) {
            request.headers(headers);
        }
        return execute(request.build());
    }

    /**
     * GET with query parameters, the answer parsed as type; null when the request fails.
     */
    public static <T> T getJson(String url, Map<String, Object> params, Class<T> type) {
        try {
            return new Gson().fromJson(getString(url, params, null), type);
        } catch (Exception e) {
            LogFacade.errorWithThrowable("gamesdk_http", "getJson " + url, e);
            return null;
        }
    }

    /**
     * POST of a JSON body, the answer parsed as type; null when the request fails. bodyText is the
     * body as text, for the log.
     */
    public static <T> T postJsonBody(String url, RequestBody body, Headers headers, String bodyText, Class<T> type) {
        try {
            LogFacade.debug("gamesdk_http", "post " + url + " " + bodyText);
            Request.Builder request = new Request.Builder().url(url).post(body);
            if (headers != null) {
                request.headers(headers);
            }
            return new Gson().fromJson(execute(request.build()), type);
        } catch (Exception e) {
            LogFacade.errorWithThrowable("gamesdk_http", "postJsonBody " + url, e);
            return null;
        }
    }

    public static void postAsync(String url, RequestBody body, final Callback callback) {
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    static void enqueue(Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code() + " " + call.request().url());
                    }
                    String text = r.body().string();
                    if (callback != null) callback.onSuccess(text);
                } catch (IOException e) {
                    if (callback != null) callback.onFailure(e);
                }
            }
        });
    }
}
