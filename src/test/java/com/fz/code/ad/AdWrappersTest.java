package com.fz.code.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.fz.code.repo.ApiHost;
import e.i.adcore.model.AdParam;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

    @Before
    public void setUp() {
        // Show and click reports go to this machine (nothing listens there), not to the ad report host.
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:9/");
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiHost.PROPERTY);
    }

    static AdParam param(int source, String adsId, String adsCode) {
        return new AdParam(1, source, "5001", adsId, adsCode, 1, 0, "", 0L);
    }

    /** Runs the main Looper until the ad stand-ins have answered. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses Close on the full-screen ad that is showing. */
    static void closeFullScreenAd() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View close = dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), "Close") : null;
            if (close != null) {
                close.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no full-screen ad showing");
    }

    /** The reward is paid when the user closes the video, on Pangle and on GDT; a failed load pays nothing. */
    @Test
    public void rewardVideoPaysOnClose() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (int source : new int[]{10, 2}) {
            int[] paid = {0};
            RewardVideoAdWrapper wrapper = new RewardVideoAdWrapper(param(source, "945" + source, "game_task_video_code"));
            wrapper.setOnAdClosed(() -> {
                paid[0]++;
                return Unit.INSTANCE;
            });
            wrapper.loadAndShowAd(activity);
            idle();
            assertEquals("source " + source + " shown, not yet closed", 0, paid[0]);
            closeFullScreenAd();
            assertEquals("source " + source, 1, paid[0]);
        }

        int[] paid = {0};
        RewardVideoAdWrapper failing = new RewardVideoAdWrapper(param(10, "", "game_task_video_code"));
        failing.setOnAdClosed(() -> {
            paid[0]++;
            return Unit.INSTANCE;
        });
        failing.loadAndShowAd(activity);
        idle();
        assertEquals(0, paid[0]);
    }
}
