/*
 * Declares two GET endpoints, one fetching an ad switch and one fetching a list of common
 * switches, and builds their Retrofit implementation through a singleton companion. Each endpoint
 * takes a coroutine Continuation and returns Object, the shape a Kotlin suspend function has when
 * seen from Java. The companion keeps one static debug flag that create reads each time it builds
 * a client, so changing the flag affects only clients built afterwards.
 */
package com.fz.code.repo;

import android.content.Context;

import com.fz.code.repo.interceptor.AddParamsInterceptor;
import com.fz.code.repo.interceptor.EncryInterceptor;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MaoApi {
    @NotNull
    MaoApi.Companion Companion = MaoApi.Companion.$$INSTANCE;

    @Nullable
    @GET("AdsSwitch/GetSwitch")
    Object getAdsSwitch(@Query("adsCode") @Nullable String adsCode, @NotNull kotlin.coroutines.Continuation<? super AdConfig> continuation);

    @Nullable
    @GET("AppKeeper/GetCommonSwitchList")
    Object getCommonSwitch(@Query("name") @Nullable String name, @NotNull kotlin.coroutines.Continuation<? super CommonSwitchResult> continuation);

    public static final class Companion {
        /**
         * All three timeouts are in milliseconds, so each is 6 seconds.
         */
        private static final long CONNECT_TIMEOUT = 6000L;
        private static final long READ_TIMEOUT = 6000L;
        private static final long WRITE_TIMEOUT = 6000L;
        private static boolean openDebugMode;
        public static final MaoApi.Companion $$INSTANCE;

        private Companion() {
        }

        @NotNull
        public final MaoApi create$app_pro_HighApi_Release(@NotNull Context context) {
            OkHttpClient.Builder builder = (new OkHttpClient.Builder())
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true);
            // Added first, so as the outermost application interceptor it logs requests before the
            // later interceptors change them, and logs responses after those interceptors have
            // handled them.
            if (openDebugMode) {
                HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
                logger.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logger);
            }

            // OkHttp runs application interceptors in the order they are added, so these three see
            // each request in this sequence and each response in reverse.
            builder.addInterceptor(new ApiHost());
            builder.addInterceptor(new AddParamsInterceptor());
            builder.addInterceptor(new EncryInterceptor());
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Each call builds a new client and service; the base URL is fixed and Gson parses
            // response bodies.
            Object service = retrofitBuilder
                    .client(builder.build())
                    .baseUrl("http://config.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(MaoApi.class);
            return (MaoApi) service;
        }

        public final boolean getOpenDebugMode() {
            return openDebugMode;
        }

        public final void setOpenDebugMode(boolean enabled) {
            openDebugMode = enabled;
        }

        static {
            MaoApi.Companion instance = new MaoApi.Companion();
            $$INSTANCE = instance;
        }
    }
}
