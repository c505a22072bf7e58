package com.fz.code.repo;

import com.fz.code.repo.bean.SportBean;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程控制
 * */
@Metadata(
        bv = {1, 0, 3},
        d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0*\f\b\0\u0010\u0002*\u0006\u0012\u0002\b\u00030\u00012\u000e\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u00000\u0003B\u0007\u00a2\u0006\u0004\b\t\u0010\nJ#\u0010\u0007\u001a\b\u0012\u0004\u0012\u00028\u00000\u00062\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00028\u00000\u0004H\u0016\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b",
        d2 = {"Lcom/fz/code/repo/SportThreadTransformer2;", "Lcom/fz/code/repo/bean/SportBean;", "T", "Lio/reactivex/ObservableTransformer;", "Lio/reactivex/Observable;", "upstream", "Lio/reactivex/ObservableSource;", "apply", "(Lio/reactivex/Observable;)Lio/reactivex/ObservableSource;", "<init>", "()V", "app_pro_HighApi_Release"},
        k = 1,
        mv = {1, 4, 2}
)
public final class SportThreadTransformer2<T extends SportBean<?>> implements ObservableTransformer<T, T> {
    @Override
    @NotNull
    public ObservableSource<T> apply(@NotNull Observable<T> upstream) {
        Observable<T> observable = upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(SportFilter2.INSTANCE.getFilter());
        return observable;
    }
}
