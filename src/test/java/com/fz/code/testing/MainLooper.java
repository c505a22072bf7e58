package com.fz.code.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/**
 * Test helper: runs the main looper while the app's answers come to it from other threads (the stand-in server's,
 * OkHttp's, the ad stand-ins').
 */
public final class MainLooper {
    private MainLooper() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to ten seconds of real time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The answer of one of the app's calls, as a screen receives it. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> call) throws InterruptedException {
        List<Object> out = new ArrayList<>();
        call.subscribe(out::add, out::add);
        waitFor(() -> !out.isEmpty());
        if (out.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) out.get(0));
        }
        return (T) out.get(0);
    }
}
