package com.fz.code.adui;

import static com.fz.code.testing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fz.code.R;
import com.fz.code.repo.AdConfig;
import com.fz.code.repo.ApiHost;
import com.fz.code.repo.MaoRepoKt;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import kotlin.Unit;

/** The splash ad chain, hosted as SplashAdActivity hosts it: shown, then the host goes on when it is dismissed. */
@RunWith(RobolectricTestRunner.class)
public class SplashAllDialogTest {
    private FragmentActivity host;
    private SplashAllDialog dialog;
    private boolean dismissed;

    @Before
    public void setUp() {
        // Show reports go to this machine (nothing listens there), not to the ad report host.
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:9/");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiHost.PROPERTY);
    }

    /** Caches an ad config for code, as toAdConfig keeps a fresh answer; an empty adsId makes the load fail. */
    private static void config(String code, int source, String adsId) {
        AdConfig config = new AdConfig(200, new AdConfig.Detail(1, source, adsId, code, 1, 0, "", 0L,
                Collections.singletonList(new AdConfig.Switch("5001"))));
        MaoRepoKt.getSp_mao().edit()
                .putLong(code + "_request_time", System.currentTimeMillis())
                .putString(code + "_cache_data", new Gson().toJson(config))
                .commit();
    }

    private void show(String prefix, boolean showB) {
        dialog = SplashAllDialog.FACTORY.newInstance(prefix + "kpA", prefix + "ysA", prefix + "kpB", prefix + "ysB",
                showB, "第1次打开");
        dialog.setOnDismiss(() -> {
            dismissed = true;
            return Unit.INSTANCE;
        });
        dialog.show(host.getSupportFragmentManager(), "splashall");
    }

    private View find(int id) {
        return dialog.requireView().findViewById(id);
    }

    private boolean adIn(int containerId) {
        ViewGroup container = (ViewGroup) find(containerId);
        return container.isShown() && container.getChildCount() > 0;
    }

    private String skipText() {
        return ((TextView) find(R.id.skip_view)).getText().toString();
    }

    /** Lets n seconds pass, one at a time (the clock moves before the due tasks run). */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Splash A shows and counts down; skip ends it and, with no second layer, the dialog. */
    @Test
    public void splashShowsAndSkipEndsIt() throws InterruptedException {
        config("s1kpA", 2, "sp1");
        show("s1", false);
        waitFor(() -> adIn(R.id.ad_container));
        assertEquals("跳过5s", skipText());
        seconds(2);
        assertEquals("跳过3s", skipText());
        assertFalse(dismissed);

        find(R.id.skip_view).performClick();
        waitFor(() -> dismissed);
    }

    /** On the day's first open splash A times out into splash B (Pangle), whose timeout ends the chain. */
    @Test
    public void timeoutLeadsToSplashBThenEnds() throws InterruptedException {
        config("s2kpA", 2, "sp1");
        config("s2kpB", 10, "sp2");
        show("s2", true);
        waitFor(() -> adIn(R.id.ad_container));
        seconds(5);
        waitFor(() -> "跳过5s".equals(skipText()) || dismissed);
        assertFalse(dismissed);
        assertTrue(adIn(R.id.ad_container));
        seconds(5);
        waitFor(() -> dismissed);
    }

    /** A failed splash A falls through to backup A (native), then a failed splash B to backup B; skip ends it. */
    @Test
    public void failedSplashFallsThroughToBackups() throws InterruptedException {
        config("s3kpA", 2, "");
        config("s3ysA", 2, "na1");
        config("s3kpB", 10, "");
        config("s3ysB", 2, "na2");
        show("s3", true);
        waitFor(() -> find(R.id.v_na1).isShown() && "跳过5s".equals(skipText()));
        assertEquals("AD", ((TextView) find(R.id.v_na1).findViewById(R.id.tv_ad_title)).getText().toString());
        assertFalse(find(R.id.v_sp).isShown());

        seconds(5);
        waitFor(() -> find(R.id.v_na2).isShown() && "跳过5s".equals(skipText()));
        assertFalse(find(R.id.v_na1).isShown());
        assertFalse(dismissed);

        find(R.id.skip_view).performClick();
        waitFor(() -> dismissed);
        assertTrue(dismissed);
    }
}
