/*
 * Lazily creates one shared MgcGameApi from the application instance the first time getApi is
 * called, and returns that same instance afterwards.
 */
package com.fz.code.repo.api;

import com.fz.code.base.FzApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MgcRepo {

    public static final MgcRepo INSTANCE = new MgcRepo();

    private MgcRepo() {
    }

    @NotNull
    public final MgcGameApi getApi() {
        return (MgcGameApi) apiDelegate.getValue();
    }

    private static final Lazy apiDelegate = LazyKt.lazy(new Function0<MgcGameApi>() {
        @NotNull
        @Override
        public MgcGameApi invoke() {
            MgcGameApi.Companion companion = MgcGameApi.Companion;
            FzApplication instance = FzApplication.getInstance();
            // Throws at once if the application instance is still null, so no client is built
            // without a context.
            Intrinsics.checkNotNullExpressionValue(instance, "FzApplication.getInstance()");
            return companion.create$app_pro_HighApi_Release(instance);
        }
    });
}
