package com.fz.code.step;

import static com.fz.code.step.StepScreens.at;
import static com.fz.code.step.StepScreens.await;
import static com.fz.code.step.StepScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fz.code.R;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.step.task.SleepActivity;
import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.ui.user.AuthorizeActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import app.util2.SportMoneyPrefs;
import app.util2.UserSession;
import standin.server.StandInServer;

/** The sleep task: open from the evening, a sleep too short pays nothing, a night's sleep its reward; the shortcut. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SleepTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        UserSession.INSTANCE.setWechatAuthorized(true);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static String status(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_sleep_status)).getText().toString();
    }

    private static SleepActivity open(Intent intent) throws InterruptedException {
        SleepActivity screen = Robolectric.buildActivity(SleepActivity.class, intent).setup().get();
        until(() -> !status(screen).equals(RuntimeEnvironment.getApplication().getString(R.string.sleep_title)));
        return screen;
    }

    private static void tap(SleepActivity screen) throws InterruptedException {
        screen.findViewById(R.id.tv_sleep_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNightsSleepIsRewardedAndCompletesTheSleepTask() throws Exception {
        at(server, 0, 22);
        SleepActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), SleepActivity.class)
                .putExtra("taskCode", "task_sleep").putExtra("from", "ClockInActivity"));
        assertEquals("立即睡觉", status(screen));
        tap(screen);
        until(() -> status(screen).equals("结束睡觉") && SportMoneyPrefs.INSTANCE.getSleepStatus() == 2);

        at(server, 0, 23);
        tap(screen);
        until(() -> "睡眠时间太短无法获得收益".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> status(screen).equals("立即睡觉"));

        tap(screen);
        until(() -> status(screen).equals("结束睡觉") && SportMoneyPrefs.INSTANCE.getSleepStatus() == 2);
        at(server, 1, 5);
        tap(screen);
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("RewardDialog") != null);
        assertEquals(100f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);
    }

    @Test
    public void beforeEveningSleepIsShutAndWithoutWechatItAsksForIt() throws Exception {
        at(server, 0, 15);
        SleepActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), SleepActivity.class));
        assertEquals("晚上20:00开启", status(screen));
        tap(screen);
        assertEquals("晚上20:00之后才可以参加哦~", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_rule).performClick();
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("RuleDialog") != null);
        DialogFragment rule = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RuleDialog");
        until(() -> rule.getView() != null);
        rule.getView().findViewById(R.id.tv_confirm).performClick();
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("RuleDialog") == null);

        UserSession.INSTANCE.setWechatAuthorized(false);
        Thread.sleep(1100);
        tap(screen);
        assertEquals(AuthorizeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The launcher's long-press shortcut (res/xml/shortcuts.xml) opens sleep, is counted, and back leads home. */
    @Test
    public void theDesktopShortcutOpensSleepAndBackLeadsHome() throws Exception {
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shortcuts);
        while (!(xml.next() == XmlPullParser.START_TAG && xml.getName().equals("intent"))) {
        }
        Intent shortcut = Intent.parseIntent(RuntimeEnvironment.getApplication().getResources(), xml, xml);
        assertEquals(SleepActivity.class.getName(), shortcut.getComponent().getClassName());

        at(server, 0, 21);
        SleepActivity screen = open(shortcut);
        assertTrue(MobclickAgent.getEvents().stream().anyMatch(e -> e.id.equals("desktop_sleep")));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
