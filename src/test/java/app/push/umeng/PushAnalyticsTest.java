package app.push.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.glide.PrivacyConfig;
import app.util2.DateUtils;
import app.util2.EventTracker;
import app.util2.SportMoneyPrefs;
import app.util2.UserManager;

import com.fz.code.base.FzApplication;
import com.fz.code.repo.bean.sport.UserInfo;
import com.google.gson.Gson;
import com.ledong.lib.leto.main.LetoActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Push started with the app (Umeng stand-in), a tap on a push, and the analytics events. */
@RunWith(RobolectricTestRunner.class)
public class PushAnalyticsTest {
    private FzApplication app;

    @Before
    public void start() {
        app = FzApplication.getInstance();
        app.startInit();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void noUser() {
        UserManager.INSTANCE.setRamUser(null);
    }

    private static List<MobclickAgent.Event> eventsSince(int count) {
        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        return events.subList(count, events.size());
    }

    @Test
    public void pushRegisteredAtStart() {
        assertFalse(SportMoneyPrefs.INSTANCE.getUmengToken().isEmpty());
        assertTrue(PushAgent.getInstance(app).getNotificationClickHandler() instanceof NotificationClickHandler);
    }

    /** A push shows with its badge; a tap opens the message's activity, clears the badge and is counted. */
    @Test
    public void notificationTapOpensItsTarget() throws Exception {
        PrivacyConfig.INSTANCE.setAgreePrivacy(true);
        int before = MobclickAgent.getEvents().size();
        UMessage message = new UMessage();
        message.builder_id = 1;
        message.title = "免费秒杀";
        message.text = "10 点开抢";
        message.after_open = "go_activity";
        message.activity = LetoActivity.class.getName();

        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, message);

        assertEquals(1, SportMoneyPrefs.INSTANCE.getXiaomiBadgeCount());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("免费秒杀", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        shown.get(0).contentIntent.send();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LetoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, SportMoneyPrefs.INSTANCE.getXiaomiBadgeCount());
        List<MobclickAgent.Event> events = eventsSince(before);
        assertEquals(1, events.size());
        assertEquals("start_notification_click", events.get(0).id);
    }

    /** A custom message whose text is a number sets the badge to it; other text leaves the badge. */
    @Test
    public void customMessageSetsBadge() {
        UMessage message = new UMessage();
        message.custom = "5";
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, message);
        ShadowLooper.idleMainLooper();
        assertEquals(5, SportMoneyPrefs.INSTANCE.getXiaomiBadgeCount());

        message.custom = "abc";
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, message);
        ShadowLooper.idleMainLooper();
        assertEquals(5, SportMoneyPrefs.INSTANCE.getXiaomiBadgeCount());
    }

    /** Game clicks go to the new-user event for a new user; on the install day a pick counts twice. */
    @Test
    public void eventsRecorded() {
        int before = MobclickAgent.getEvents().size();
        EventTracker.INSTANCE.clickGame(app, "g1", "2048");
        UserManager.INSTANCE.setRamUser(new Gson().fromJson("{\"newPeopleStatus\":1}", UserInfo.class));
        EventTracker.INSTANCE.clickGame(app, "g2", "Tetris");
        EventTracker.INSTANCE.clickGame(null, "g3", "Snake");
        SportMoneyPrefs.INSTANCE.setInstallDate(DateUtils.getYearMonthDay());
        EventTracker.INSTANCE.recommendGameClick(app, 3);

        List<MobclickAgent.Event> events = eventsSince(before);
        assertEquals(4, events.size());
        assertEquals("click_game", events.get(0).id);
        assertEquals("g1", events.get(0).attributes.get("gameId"));
        assertEquals("click_game_new_people", events.get(1).id);
        assertEquals("Tetris", events.get(1).attributes.get("gameName"));
        assertEquals("selected_games_new_people", events.get(2).id);
        assertEquals("selected_games", events.get(3).id);
        assertEquals("3", events.get(3).attributes.get("position"));
    }
}
