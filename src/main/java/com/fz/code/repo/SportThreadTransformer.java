/*
 * Moves a BaseResult observable's upstream work onto the IO scheduler and its delivery onto the
 * Android main thread, then keeps only the items that pass SportFilter's predicate.
 */
package com.fz.code.repo;

import com.fz.code.repo.bean.BaseResult;


import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程控制
 * */
public final class SportThreadTransformer<T extends BaseResult> implements ObservableTransformer<T, T> {
    @Override
    @NotNull
    public ObservableSource<T> apply(@NotNull Observable<T> upstream) {
        // Placed after observeOn, the predicate runs on the main thread, and items it rejects are
        // dropped without any error.
        Observable<T> observable = upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(SportFilter.INSTANCE.getFilter());
        return observable;
    }
}
