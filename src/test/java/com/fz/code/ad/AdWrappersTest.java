package com.fz.code.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ad.dao.AdDatabaseHolder;
import ad.dao.AdRequest;
import com.fz.code.repo.ApiHost;
import app.core.common.util.TaskExecutor;
import app.sport.ad.dao.AdRequestQueryKt;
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

    /** Waits for the background task queue (the ad record and request writes). */
    static void drainTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.executeNormalTask(done::countDown);
        done.await(5, TimeUnit.SECONDS);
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

    /** Each ad request is recorded with its position and network names; the list pages 20 at a time, newest first. */
    @Test
    public void adRequestsAreRecordedAndListed() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new InterstitialAdWrapper(param(2, "cp1", "game_homepage_cp_code")).loadAndShowAd(activity);
        drainTasks();
        AdRequest newest = AdRequestQueryKt.queryAdRequest(AdDatabaseHolder.INSTANCE.getDb(), 0).get(0);
        assertEquals("主页弹出插屏", newest.getAdsPosition());
        assertEquals("game_homepage_cp_code", newest.getAdsCode());
        assertEquals("广点通(包含1.0和2.0)", newest.getAdsPlatform());
        assertEquals("cp1", newest.getAdsId());
        assertNotNull(newest.getCreateTime());

        for (int i = 0; i < 20; i++) {
            new FullVideoAdWrapper(param(10, "fv" + i, "game_exit_qpsp_code")).loadAndShowAd(activity);
        }
        drainTasks();
        List<AdRequest> first = AdRequestQueryKt.queryAdRequest(AdDatabaseHolder.INSTANCE.getDb(), 0);
        assertEquals(20, first.size());
        assertEquals("fv19", first.get(0).getAdsId());
        assertEquals("fv0", first.get(19).getAdsId());
        assertEquals("cp1", AdRequestQueryKt.queryAdRequest(AdDatabaseHolder.INSTANCE.getDb(), 1).get(0).getAdsId());
    }
}
