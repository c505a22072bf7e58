package com.bramelio.plugin.view.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProgressHudTest {
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The spinner turns, under its label, while the HUD shows, and stops once it is gone. */
    @Test
    public void spinnerTurnsWhileShown() {
        DialogConfig config = new DialogConfig();
        config.mLabel = "加载中";
        ProgressHudDialog hud = new ProgressHudDialog(config, screen);
        SpinnerImageView spinner = new SpinnerImageView(screen);
        hud.setView(spinner);
        hud.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, config.label.getVisibility());
        float start = SpinnerImageView.getRotationAngle(spinner);
        advance(100);
        assertNotEquals(start, SpinnerImageView.getRotationAngle(spinner), 0f);

        hud.dismiss();
        advance(100);
        float stopped = SpinnerImageView.getRotationAngle(spinner);
        advance(1000);
        assertEquals(stopped, SpinnerImageView.getRotationAngle(spinner), 0f);
    }

    /** A progress HUD closes by itself when its progress reaches the maximum. */
    @Test
    public void progressClosesAtMax() {
        ProgressHudDialog hud = new ProgressHudDialog(new DialogConfig(), screen);
        hud.setView(new RingProgressView(screen));
        hud.show();
        hud.setProgress(99);
        assertTrue(hud.isShowing());
        hud.setProgress(100);
        assertFalse(hud.isShowing());
    }
}
