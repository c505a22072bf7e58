package com.fz.code.step;

import static com.fz.code.step.StepScreens.at;
import static com.fz.code.step.StepScreens.await;
import static com.fz.code.step.StepScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fz.code.R;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.step.task.ClockInShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.util2.AppConfig3;
import standin.server.StandInServer;

/** The clock-in share card: the download QR code, the card shared to WeChat, a missed clock-in made up by it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClockInShareTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Frames wait for the clock: the share button shakes for as long as the card shows.
        ShadowChoreographer.setPaused(true);
        server = StandInServer.start();
        AppConfig3.INSTANCE.setDownloadUrl(server.base() + "/download.html");
    }

    @After
    public void stopServer() {
        server.close();
    }

    private ClockInShareActivity openCard(int status) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockInShareActivity.class)
                .putExtra("currStatus", status).putExtra("systemDate", System.currentTimeMillis());
        ClockInShareActivity card = Robolectric.buildActivity(ClockInShareActivity.class, intent).setup().get();
        // The QR code is drawn once the card is laid out, a frame after the server's answer may already be shown.
        until(() -> ((TextView) card.findViewById(R.id.tv_text03)).length() > 0
                && ((ImageView) card.findViewById(R.id.image_qrcode)).getDrawable() != null);
        return card;
    }

    private void shareToWechat(ClockInShareActivity card) throws InterruptedException {
        card.findViewById(R.id.ll_wechat_share).performClick();
        until(() -> card.getSupportFragmentManager().findFragmentByTag("ShareFragmentDialog") != null);
        DialogFragment sheet = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("ShareFragmentDialog");
        until(() -> sheet.getView() != null);
        sheet.getView().findViewById(R.id.tv_wechat_share).performClick();
    }

    @Test
    public void theCardOfAClockedInMorningIsSharedWithItsQrCode() throws Exception {
        at(server, 0, 7);
        assertEquals(0, await(SportRepo.INSTANCE.reportClockin(0)).getCode());
        ClockInShareActivity card = openCard(0);
        assertEquals("我在用玩呗记录早起时间", ((TextView) card.findViewById(R.id.tv_text03)).getText().toString());

        shareToWechat(card);
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
    }

    @Test
    public void sharingAMissedClockInMakesItUpAndHandsTheRewardBack() throws Exception {
        at(server, 0, 21);
        ClockInShareActivity card = openCard(1);
        shareToWechat(card);
        until(card::isFinishing);
        assertEquals("23:00", ((TextView) card.findViewById(R.id.tv_clockin_time)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals("50", shadowOf(card).getResultIntent().getStringExtra("currency"));
    }
}
