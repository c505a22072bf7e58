package com.fz.code.step;

import static com.fz.code.step.StepScreens.at;
import static com.fz.code.step.StepScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fz.code.R;
import com.fz.code.step.task.ClockInActivity;
import com.fz.code.step.task.ClockInShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Clock-in by the server's time: in its window, doubled by the video, then counting down; shut outside it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClockInTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static String text(ClockInActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMorningClockInIsPaidThenDoubledThenCountsDownToTomorrow() throws Exception {
        at(server, 0, 7);
        ClockInActivity screen = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        until(() -> text(screen, R.id.tv_clockin).equals("立即打卡"));
        assertEquals("每天05:00-09:00为早起打卡时间", text(screen, R.id.tv_tip));

        screen.findViewById(R.id.tv_clockin).performClick();
        until(() -> text(screen, R.id.tv_clockin).equals("看视频翻倍"));
        assertEquals("打卡成功 +50金币", ShadowToast.getTextOfLatestToast());
        assertEquals("今日早起", text(screen, R.id.tv_text01));
        assertEquals("1", text(screen, R.id.tv_days));

        Thread.sleep(1100);
        screen.findViewById(R.id.tv_clockin).performClick();
        until(() -> text(screen, R.id.tv_clockin).startsWith("距离下次打卡 "));
        assertEquals("翻倍成功 +50金币", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.tv_clockin).isEnabled());

        screen.findViewById(R.id.constraint_layout_thumb).performLongClick();
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ClockInShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(100, share.requestCode);
        assertEquals(0, share.intent.getIntExtra("currStatus", -1));
    }

    @Test
    public void outsideItsWindowTheClockInCountsDownAndTheNightOneTakesOverAfterFive() throws Exception {
        at(server, 0, 10);
        ClockInActivity screen = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        until(() -> text(screen, R.id.tv_clockin).startsWith("距离下次打卡 "));
        assertFalse(screen.findViewById(R.id.tv_clockin).isEnabled());
        screen.findViewById(R.id.tv_clockin).performClick();
        assertTrue(text(screen, R.id.tv_clockin).startsWith("距离下次打卡 "));

        at(server, 0, 18);
        ClockInActivity evening = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        until(() -> text(evening, R.id.tv_tip).equals("每天20:00-23:00为早睡打卡时间"));
        assertTrue(evening.findViewById(R.id.tv_night_switch).isShown());
    }
}
