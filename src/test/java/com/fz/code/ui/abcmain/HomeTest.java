package com.fz.code.ui.abcmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.ui.dialog.reward.RewardDialog;
import com.fz.code.ui.dialog.reward.RewardVDialog;
import com.fz.code.ui.dialog.reward.SignDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util2.SportMoneyPrefs;
import app.util2.UserManager;
import core.base.data.store.TaskRewardStore;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.server.StandInServer;

/** The main screen against the stand-in server: tabs, balances, sign-in, the task list, the video task. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StandInServer server;
    private HomeActivity home;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Idles the main looper until done holds (the app's answers come there from its IO threads). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private void openHome() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the task list", () -> rows() > 0);
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int rows() {
        RecyclerView list = home.findViewById(R.id.rv_jili);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private JiliAdapter adapter() {
        return (JiliAdapter) ((RecyclerView) view(R.id.rv_jili)).getAdapter();
    }

    private int row(String code) {
        for (int i = 0; i < adapter().getData().size(); i++) {
            if (adapter().getData().get(i).getCode().equals(code)) {
                return i;
            }
        }
        throw new AssertionError("no task " + code);
    }

    /** Taps a row's button as a finger would (the list reports child taps from its touch events). */
    private void tapGet(int position) throws InterruptedException {
        RecyclerView list = view(R.id.rv_jili);
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View button = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_jili_get);
        Rect r = new Rect();
        button.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(button, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T dialog(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        return null;
    }

    private static String dialogText(DialogFragment d, int id) {
        return ((TextView) d.requireView().findViewById(id)).getText().toString();
    }

    /** Closes the full-screen placeholder ad the ad stand-in opened (its Close button). */
    public static void closeAd() throws InterruptedException {
        waitFor("the ad", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close") != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
    }

    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object api(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    /** The user's coins and cash show on the earn tab once loaded; the tabs switch their pages, also from the tab's withdraw button. */
    @Test
    public void balancesShowAndTabsSwitch() throws Exception {
        SportRepo.INSTANCE.getApi().reportCompleteTask("5", "").blockingFirst();
        api((s, c) -> SportRepo.INSTANCE.getApi().reportTaskData(5, 1, c));
        openHome();
        waitFor("the balances", () -> text(R.id.tv_jili_coin).equals("50"));
        assertEquals("0.00", text(R.id.tv_jili_rmb));
        assertEquals(50f, UserManager.INSTANCE.getRamUser().getCurrency(), 0f);

        view(R.id.tab_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment task = home.getSupportFragmentManager().findFragmentByTag("task");
        assertTrue(task.isHidden());
        assertTrue(view(R.id.tab_game).isSelected());
        assertFalse(view(R.id.tab_task).isSelected());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("game").isHidden());

        view(R.id.tab_task).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.btn_withdraw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(R.id.tab_withdraw).isSelected());
        assertTrue(task.isHidden());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("withdraw").isHidden());
    }

    /** Home shows the balance the server holds whenever it comes back to the front (here after the new-user gift). */
    @Test
    public void balanceReloadsOnReturn() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        waitFor("the gift offer", () -> home.getSupportFragmentManager().findFragmentByTag("NewPeopleDialog") != null);
        SportRepo.INSTANCE.getApi().receiveNewUserReward(2).blockingFirst();
        controller.pause().resume();
        waitFor("the new balance", () -> text(R.id.tv_jili_coin).equals("3000"));
        assertEquals("1.00", text(R.id.tv_jili_rmb));
    }

    /** A cached menu without games hides the games tab; an unknown code changes no tab. */
    @Test
    public void menuWithoutGamesHidesItsTab() throws Exception {
        SportMoneyPrefs.INSTANCE.setCacheMenuConfig("[{\"code\":\"task\"},{\"code\":\"video\"},{\"code\":\"withdraw\"}]");
        openHome();
        assertEquals(View.GONE, view(R.id.tab_game).getVisibility());
        home.checkTab("mine");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(R.id.tab_task).isSelected());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("mine"));
    }

    /** Signing in pays once a day: the sign dialog shows the reward, closing it reloads the balance; a second try is refused. */
    @Test
    public void signInShowsItsDialogOnce() throws Exception {
        openHome();
        waitFor("the user", () -> "签到领取现金".equals(text(R.id.btn_signin)));
        view(R.id.btn_signin).performClick();
        waitFor("the sign dialog", () -> dialog(SignDialog.class) != null);
        SignDialog sign = dialog(SignDialog.class);
        assertEquals("+10金币", dialogText(sign, R.id.tv_reward_amount));
        sign.requireView().findViewById(R.id.btn_reward_close).performClick();
        waitFor("the new balance", () -> text(R.id.tv_jili_coin).equals("10"));
        assertEquals("明天签到最高可领30元", text(R.id.btn_signin));

        Thread.sleep(600);
        view(R.id.btn_signin).performClick();
        waitFor("the refusal", () -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A completed task is claimed (reward dialog offering to double it); doubling plays an ad, then pays again. */
    @Test
    public void taskClaimedThenDoubled() throws Exception {
        SportRepo.INSTANCE.getApi().reportCompleteTask("5", "").blockingFirst();
        openHome();
        int share = row("task_share");
        assertEquals(2, adapter().getData().get(share).getStatus());
        tapGet(share);
        waitFor("the reward dialog", () -> dialog(RewardVDialog.class) != null);
        RewardVDialog reward = dialog(RewardVDialog.class);
        assertEquals("+50金币", dialogText(reward, R.id.tv_reward_amount));
        waitFor("the list", () -> adapter().getData().get(row("task_share")).getStatus() == 3);

        reward.requireView().findViewById(R.id.btn_reward_double).performClick();
        closeAd();
        waitFor("the doubled reward", () -> dialog(RewardDialog.class) != null && !(dialog(RewardDialog.class) instanceof RewardVDialog));
        assertEquals("获得翻倍奖励+50金币", dialogText(dialog(RewardDialog.class), R.id.tv_reward_remark));
        dialog(RewardDialog.class).requireView().findViewById(R.id.btn_reward_close).performClick();
        waitFor("the balance", () -> text(R.id.tv_jili_coin).equals("100"));
    }

    /** The video task plays a reward video and pays for it; another within 5 minutes is refused, after them it plays. */
    @Test
    public void videoTaskWaitsFiveMinutes() throws Exception {
        openHome();
        int video = row("task_video");
        tapGet(video);
        closeAd();
        waitFor("the video reward", () -> dialog(RewardDialog.class) != null);
        assertEquals("已获得30金币", dialogText(dialog(RewardDialog.class), R.id.tv_reward_remark));
        long watched = TaskRewardStore.INSTANCE.getLastRewardVideoTaskTime();
        assertTrue(System.currentTimeMillis() - watched < 60000);
        dialog(RewardDialog.class).dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog before = ShadowDialog.getLatestDialog();
        tapGet(video);
        assertEquals("休息一会，每5分钟才能开一次", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());

        TaskRewardStore.INSTANCE.setLastRewardVideoTaskTime(System.currentTimeMillis() - 5 * 60 * 1000 - 1);
        tapGet(video);
        waitFor("another ad", () -> ShadowDialog.getLatestDialog() != before
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close") != null);
    }
}
