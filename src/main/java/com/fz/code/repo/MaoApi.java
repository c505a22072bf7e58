package com.fz.code.repo;

import android.content.Context;

import com.fz.code.repo.interceptor.AddParamsInterceptor;
import com.fz.code.repo.interceptor.EncryInterceptor;

import kotlin.Metadata;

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

@Metadata(
        bv = {1, 0, 3},
        d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\0 \n2\u00020\u0001:\u0001\nJ\u001f\u0010\u0005\u001a\u00020\u00042\n\b\u0001\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u001f\u0010\t\u001a\u00020\b2\n\b\u0001\u0010\u0007\u001a\u0004\u0018\u00010\u0002H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\t\u0010\u0006\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u000b",
        d2 = {"Lcom/fz/code/repo/MaoApi;", "", "", "adsCode", "Lcom/fz/code/repo/AdConfig;", "getAdsSwitch", "(Ljava/lang/String;Lg/r2/d;)Ljava/lang/Object;", "name", "Lcom/fz/code/repo/CommonSwitchResult;", "getCommonSwitch", "Companion", "app_pro_HighApi_Release"},
        k = 1,
        mv = {1, 4, 2}
)
public interface MaoApi {
    @NotNull
    MaoApi.Companion Companion = MaoApi.Companion.$$INSTANCE;

    @Nullable
    @GET("AdsSwitch/GetSwitch")
    Object getAdsSwitch(@Query("adsCode") @Nullable String adsCode, @NotNull kotlin.coroutines.Continuation<? super AdConfig> continuation);

    @Nullable
    @GET("AppKeeper/GetCommonSwitchList")
    Object getCommonSwitch(@Query("name") @Nullable String name, @NotNull kotlin.coroutines.Continuation<? super CommonSwitchResult> continuation);

    @Metadata(
            bv = {1, 0, 3},
            d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\t\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0014\u0010\u0015J\u0017\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\0\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0016\u0010\t\u001a\u00020\b8\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\t\u0010\nR\u0016\u0010\u000b\u001a\u00020\b8\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\nR\u0016\u0010\f\u001a\u00020\b8\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\f\u0010\nR\"\u0010\u000e\u001a\u00020\r8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u000e\u0010\u000f\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013\u00a8\u0006\u0016",
            d2 = {"Lcom/fz/code/repo/MaoApi$Companion;", "", "Landroid/content/Context;", "context", "Lcom/fz/code/repo/MaoApi;", "create$app_pro_HighApi_Release", "(Landroid/content/Context;)Lcom/fz/code/repo/MaoApi;", "create", "", "CONNECT_TIMEOUT", "J", "READ_TIMEOUT", "WRITE_TIMEOUT", "", "openDebugMode", "Z", "getOpenDebugMode", "()Z", "setOpenDebugMode", "(Z)V", "<init>", "()V", "app_pro_HighApi_Release"},
            k = 1,
            mv = {1, 4, 2}
    )
    public static final class Companion {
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
                    .readTimeout(6000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(6000L, TimeUnit.MILLISECONDS)
                    .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true);
            if (openDebugMode) {
                HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
                logger.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logger);
            }

            builder.addInterceptor(new ApiHost());
            builder.addInterceptor(new AddParamsInterceptor());
            builder.addInterceptor(new EncryInterceptor());
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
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
