package com.fz.code.repo;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * IO线程切换
 * */
@Metadata(
        bv = {1, 0, 3},
        d1 = "\0\u0018\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0*\u0004\b\0\u0010\u00012\u000e\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u00000\u0002B\u0007\u00a2\u0006\u0004\b\b\u0010\tJ#\u0010\u0006\u001a\b\u0012\u0004\u0012\u00028\u00000\u00052\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00028\u00000\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\n",
        d2 = {"Lcom/fz/code/repo/ThreadTransformer;", "T", "Lio/reactivex/ObservableTransformer;", "Lio/reactivex/Observable;", "upstream", "Lio/reactivex/ObservableSource;", "apply", "(Lio/reactivex/Observable;)Lio/reactivex/ObservableSource;", "<init>", "()V", "app_pro_HighApi_Release"},
        k = 1,
        mv = {1, 4, 2}
)
public final class ThreadTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    @NotNull
    public ObservableSource<T> apply(@NotNull Observable<T> upstream) {
        Observable<T> observable = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
