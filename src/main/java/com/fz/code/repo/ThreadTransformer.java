/*
 * Runs any observable's upstream work on the IO scheduler and delivers its items on the Android
 * main thread, with no filtering.
 */
package com.fz.code.repo;


import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * IO线程切换
 * */
public final class ThreadTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    @NotNull
    public ObservableSource<T> apply(@NotNull Observable<T> upstream) {
        // Operators the caller adds after this transformer also run on the main thread.
        Observable<T> observable = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
