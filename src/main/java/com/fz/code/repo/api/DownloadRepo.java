/*
 * One shared entry point for the update check. The API is created lazily, from the application
 * instance, the first time it is used. checkVersion fills the request from the current device and
 * app, then composes the result with ThreadTransformer.
 */
package com.fz.code.repo.api;

import com.fz.code.base.FzApplication;
import com.fz.code.repo.ThreadTransformer;
import com.fz.code.repo.bean.download.CheckVersionResult;

import app.util2.AppContextHolder;
import app.util2.DeviceUtils2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

public final class DownloadRepo {

    public static final DownloadRepo INSTANCE = new DownloadRepo();

    private DownloadRepo() {
    }

    @NotNull
    private final DownloadApi getApi() {
        return (DownloadApi) apiDelegate.getValue();
    }

    /**
     * LazyKt.lazy defaults to synchronized initialization, so the client is built only once even
     * when several threads call getApi first.
     */
    private static final Lazy apiDelegate = LazyKt.lazy(new Function0<DownloadApi>() {
        @Override
        @NotNull
        public DownloadApi invoke() {
            return DownloadApi.Companion.create$app_pro_HighApi_Release(FzApplication.getInstance());
        }
    });

    @NotNull
    public final Observable<CheckVersionResult> checkVersion() {
        // Version code, package name and IMEI are read again on every call; coid is always sent as
        // 13.
        Observable<CheckVersionResult> observable = getApi().checkVersion(DeviceUtils2.getVersionCode(AppContextHolder.getAppContext()), DeviceUtils2.getPackageName(AppContextHolder.getAppContext())
                , DeviceUtils2.getImei(), 13)
                .compose(new ThreadTransformer<CheckVersionResult>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.checkVersion(\n      …pose(ThreadTransformer())");
        return observable;
    }
}
