package com.fz.code.repo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's own API clients (SportApi, MaoApi, DeviceRepo, VideoRepo,
 * VideoReportApi, DownloadApi, MgcGameApi) at another server: when the system property
 * "fz.api.base" holds a URL such as http://127.0.0.1:8080/, every request these clients send goes
 * to its scheme, host and port, with path and query unchanged. Unset, the real hosts are used.
 */
public final class ApiHost implements Interceptor {

    public static final String PROPERTY = "fz.api.base";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String base = System.getProperty(PROPERTY);
        HttpUrl target = base == null ? null : HttpUrl.parse(base);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
