package com.fz.code.repo;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Test helper: waits for the app's repo calls as the screens receive them (their answers come on the main
 * looper), and runs its suspend calls.
 */
final class RepoCalls {
    private RepoCalls() {
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Observable<T> call) throws InterruptedException {
        List<Object> out = new ArrayList<>();
        call.subscribe(out::add, out::add);
        for (int i = 0; i < 600 && out.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (out.isEmpty()) {
                Thread.sleep(10);
            }
        }
        assertFalse("no answer", out.isEmpty());
        if (out.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) out.get(0));
        }
        return (T) out.get(0);
    }

    static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }
}
