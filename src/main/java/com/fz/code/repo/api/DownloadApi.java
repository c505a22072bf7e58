/*
 * Builds the Retrofit client for the update check and declares its one call. Companion.create sets
 * up an OkHttp client with six-second timeouts, a disk cache, the ApiHost interceptor and
 * connection retry. Retrofit then turns the checkVersion declaration into a working
 * implementation. Gson maps each JSON reply to CheckVersionResult, and RxJava2 delivers it as an
 * Observable.
 */
package com.fz.code.repo.api;

import android.content.Context;

import com.fz.code.repo.ApiHost;
import com.fz.code.repo.bean.download.CheckVersionResult;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DownloadApi {

    /**
     * Sends a GET with the four values as query parameters on this relative path, resolved against
     * the base URL set in create; nothing is sent until the returned Observable is subscribed.
     */
    @GET("Report/GetVerUp")
    @NotNull
    Observable<CheckVersionResult> checkVersion(@Query("verCode") int verCode, @Query("packName") @NotNull String packName, @Query("imei") @NotNull String imei, @Query("coid") int coid);

    @SuppressWarnings("unused")
    Companion Companion = new Companion();

    final class Companion {
        /**
         * All three timeouts are given in milliseconds, so 6000L means six seconds each for
         * reading, writing and connecting.
         */
        private static final long READ_TIMEOUT = 6000L;
        private static final long WRITE_TIMEOUT = 6000L;
        private static final long CONNECT_TIMEOUT = 6000L;

        private Companion() {
        }

        @NotNull
        public final DownloadApi create$app_pro_HighApi_Release(@NotNull Context context) {
            // Throws at once when context is null, before any cache file or client is created.
            Intrinsics.checkNotNullParameter(context, "context");

            File cacheFile = new File(context.getCacheDir(), "cache");
            // 10 << 20 is 10 × 1,048,576 = 10,485,760 bytes, the most OkHttp keeps on disk before
            // it evicts older entries.
            Cache cache = new Cache(cacheFile, 10 << 20); // 缓存10M

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient build = builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cache(cache)
                    .addInterceptor(new ApiHost())
                    .retryOnConnectionFailure(true)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(build)
                    .baseUrl("https://update.vendor.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            DownloadApi api = retrofit.create(DownloadApi.class);
            Intrinsics.checkNotNullExpressionValue(api, "Retrofit.Builder()\n     …(DownloadApi::class.java)");
            return api;
        }
    }
}
