package com.fz.code.step;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import standin.server.StandInServer;

/** Test helper: the stand-in server's time, and waiting for the screens' answers on the main looper. */
final class StepScreens {
    private StepScreens() {
    }

    /** Sets the server's time to that hour of today plus days. */
    static void at(StandInServer server, int days, int hour) {
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(LocalDate.now(zone).plusDays(days).atTime(hour, 0).atZone(zone).toInstant(), zone));
    }

    /** The answer of an app's API call as the screens receive it. */
    static <T> T await(Observable<T> call) throws InterruptedException {
        List<T> out = new ArrayList<>();
        call.subscribe(out::add);
        until(() -> !out.isEmpty());
        return out.get(0);
    }

    /** Runs the main looper (its clock too) until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }
}
