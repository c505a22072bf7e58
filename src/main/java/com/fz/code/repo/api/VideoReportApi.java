package com.fz.code.repo.api;

import android.content.Context;

import com.fz.code.repo.ApiHost;
import com.fz.code.repo.bean.videoreport.VideoReportResult;

import kotlin.Metadata;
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

    @Metadata(mv = {1, 4, 2}, bv = {1, 0, 3}, k = 1, d1 = {"\u0000\u001e\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\r\u0010\u000eJ\u0017\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0000¢\u0006\u0004\b\u0005\u0010\u0006R\u0016\u0010\t\u001a\u00020\b8\u0002@\u0002X\u0082T¢\u0006\u0006\n\u0004\b\t\u0010\nR\u0016\u0010\u000b\u001a\u00020\b8\u0002@\u0002X\u0082T¢\u0006\u0006\n\u0004\b\u000b\u0010\nR\u0016\u0010\f\u001a\u00020\b8\u0002@\u0002X\u0082T¢\u0006\u0006\n\u0004\b\f\u0010\n¨\u0006\u000f"}, d2 = {"Lcom/fz/code/repo/api/VideoReportApi$Companion;", "", "Landroid/content/Context;", "context", "Lcom/fz/code/repo/api/VideoReportApi;", "create$app_pro_HighApi_Release", "(Landroid/content/Context;)Lcom/fz/code/repo/api/VideoReportApi;", "create", "", "CONNECT_TIMEOUT", "J", "WRITE_TIMEOUT", "READ_TIMEOUT", "<init>", "()V", "app_pro_HighApi_Release"})
    final class Companion {
        private static final long READ_TIMEOUT = 6000L;
        private static final long WRITE_TIMEOUT = 6000L;
        private static final long CONNECT_TIMEOUT = 6000L;

        private Companion() {
        }

        @NotNull
        public final VideoReportApi create$app_pro_HighApi_Release(@NotNull Context context) {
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
            Retrofit retrofit = new Retrofit.Builder()
                    .client(build)
                    .baseUrl("http://data.1lan.tv/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            VideoReportApi api = retrofit.create(VideoReportApi.class);
            Intrinsics.checkNotNullExpressionValue(api, "Retrofit.Builder()\n     …deoReportApi::class.java)");
            return api;
        }
    }
}
