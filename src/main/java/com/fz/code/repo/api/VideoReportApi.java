/*
 * Builds the Retrofit client for video reporting and declares its one call. Companion.create sets
 * up six-second timeouts, a 10 MB disk cache under the app cache directory, the ApiHost
 * interceptor and connection retry. Retrofit, with Gson and RxJava2 adapters, then produces the
 * implementation.
 */
package com.fz.code.repo.api;

import android.content.Context;

import com.fz.code.repo.ApiHost;
import com.fz.code.repo.bean.videoreport.VideoReportResult;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoReportApi {
    @NotNull
    @POST("log")
    Observable<VideoReportResult> reportVideo(@NotNull @Body RequestBody requestBody);

    @SuppressWarnings("unused")
    Companion Companion = new Companion();

    final class Companion {
        private static final long READ_TIMEOUT = 6000L;
        private static final long WRITE_TIMEOUT = 6000L;
        private static final long CONNECT_TIMEOUT = 6000L;

        private Companion() {
        }

        @NotNull
        public final VideoReportApi create$app_pro_HighApi_Release(@NotNull Context context) {
            // Throws immediately on a null context, before the cache directory is touched.
            Intrinsics.checkNotNullParameter(context, "context");

            File cacheFile = new File(context.getCacheDir(), "cache");
            Cache cache = new Cache(cacheFile, 10 << 20); // 缓存10M

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient build = builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cache(cache)
                    .addInterceptor(new ApiHost())
                    .retryOnConnectionFailure(true)
                    .build();
            // The relative path log is resolved against this base URL, which ends in a slash as
            // Retrofit requires.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(build)
                    .baseUrl("https://data.1lan.tv/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            VideoReportApi api = retrofit.create(VideoReportApi.class);
            Intrinsics.checkNotNullExpressionValue(api, "Retrofit.Builder()\n     …deoReportApi::class.java)");
            return api;
        }
    }
}
