package com.fz.code.ui.abcsplash;

import static com.fz.code.ui.abcmain.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fz.code.R;
import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.ui.abcmain.HomeTest;
import com.fz.code.ui.dialog.PermissionTipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import app.glide.PrivacyConfig;
import app.util2.AppConfig3;
import app.util2.SportMoneyPrefs;
import standin.server.StandInServer;

/** The splash against the stand-in server: consent, permissions, device id, config and switch, then home. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private StandInServer server;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        app.grantPermissions(PermissionTipDialog.Companion.getPERMISSIONS());
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static PermissionTipDialog tip(SplashAdActivity splash) {
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionTipDialog) {
                return (PermissionTipDialog) f;
            }
        }
        return null;
    }

    private boolean homeStarted() {
        Intent next = app.peekNextStartedActivity();
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** Agreeing to the terms leads through the device id and its report, the config and the splash ad to the home screen. */
    @Test
    public void consentLeadsHome() throws Exception {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tip(splash).requireView().findViewById(R.id.tv_agree).performClick();
        waitFor("home", this::homeStarted);

        assertTrue(PrivacyConfig.instance.isAgreePrivacy());
        assertFalse(SportMoneyPrefs.INSTANCE.getReportInfoUnionId().isEmpty());
        waitFor("the device report", SportMoneyPrefs.INSTANCE::getReportDeviceInfoSucc);
        assertEquals(2000, SportMoneyPrefs.INSTANCE.getNewPeopleReward());
        assertEquals(server.base() + "/download.html", AppConfig3.INSTANCE.getDownloadUrl());
        waitFor("the menu", () -> SportMoneyPrefs.INSTANCE.getCacheMenuConfig().contains("withdraw"));
        assertTrue(splash.isFinishing());
    }

    /** Declining closes the splash and asks nothing more; a user who agreed earlier goes home without the terms. */
    @Test
    public void declineClosesAndConsentIsKept() throws Exception {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tip(splash).requireView().findViewById(R.id.tv_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyConfig.instance.isAgreePrivacy());
        assertNull(app.peekNextStartedActivity());

        PrivacyConfig.instance.setAgreePrivacy(true);
        SplashAdActivity again = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tip(again));
        waitFor("home", this::homeStarted);
    }

    /** Home opens without its interstitial on the day's first open, with it from the second; its Close button closes it. */
    @Test
    public void homeInterstitialFromTheDaysSecondOpen() throws Exception {
        PrivacyConfig.instance.setAgreePrivacy(true);
        for (int open = 1; open <= 2; open++) {
            Robolectric.buildActivity(SplashAdActivity.class).setup();
            waitFor("home", this::homeStarted);
            Robolectric.buildActivity(HomeActivity.class, app.getNextStartedActivity()).setup();
        }
        HomeTest.closeAd();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> HomeTest.findText(d.getWindow().getDecorView(), "Close") != null).count());
    }
}
