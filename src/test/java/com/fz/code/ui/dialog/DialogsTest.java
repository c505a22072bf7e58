package com.fz.code.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fz.code.R;
import com.fz.code.repo.api.DownloadRepo;
import com.fz.code.repo.bean.download.CheckVersionResult;
import com.fz.code.ui.dialog.reward.RmbDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import standin.server.StandInServer;

/** The app's dialogs shown over a screen, each button doing what it says. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private FragmentActivity host;
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work that runs on Rx threads and comes back to the main looper, moving its clock along. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends DialogFragment> T show(T dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        idle();
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static boolean visible(DialogFragment dialog, int id) {
        return dialog.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Confirm tells the caller and leaves closing to it; cancel tells the caller and closes. */
    @Test
    public void tipConfirmAndCancel() {
        TipDialog tip = show(TipDialog.newInstance("退出登录", "确定要退出吗？", "再想想", "退出")
                .setOnItemClickListener(new TipDialog.ClickListener() {
                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }

                    @Override
                    public void onConfirm() {
                        calls.add("confirm");
                    }
                }));
        assertTrue(visible(tip, R.id.tv_message));
        assertEquals("退出", text(tip, R.id.tv_confirm));
        click(tip, R.id.tv_confirm);
        assertTrue(tip.isAdded());
        click(tip, R.id.tv_cancel);
        assertFalse(tip.isAdded());
        assertEquals(Arrays.asList("confirm", "cancel"), calls);
    }

    /** Sharing to a friend answers 1, to moments 2, and closes the sheet; cancel only closes it. */
    @Test
    public void shareToFriendOrMoments() {
        for (int id : new int[]{R.id.tv_wechat_share, R.id.tv_friends_share, R.id.tv_cancel}) {
            WechatShareDialog sheet = show(WechatShareDialog.newInstance().setOnShareClickListener(calls::add));
            click(sheet, id);
            assertFalse(sheet.isAdded());
        }
        assertEquals(Arrays.asList(1, 2), calls);
    }

    /**
     * The version check finds the newer version on the server; its offer can be put off (later, close) unless
     * forced, where back does nothing and only upgrading now closes it.
     */
    @Test
    public void upgradeNowOrLater() throws Exception {
        CheckVersionResult.ApkListBean apk;
        try (StandInServer server = StandInServer.start()) {
            List<CheckVersionResult> answer = new ArrayList<>();
            DownloadRepo.INSTANCE.checkVersion().subscribe(answer::add);
            waitFor(() -> !answer.isEmpty());
            apk = answer.get(0).getApkList().get(0);
        }
        for (int id : new int[]{R.id.tv_cancel, R.id.image_close, R.id.tv_confirm}) {
            AppUpgradeDialog offer = show(AppUpgradeDialog.newInstance(apk.getContent(), apk.getIsForce() == 1)
                    .setOnUpdateClickListener(() -> calls.add("upgrade")));
            assertEquals("修复已知问题", text(offer, R.id.tv_update_content));
            click(offer, id);
            assertFalse(offer.isAdded());
        }
        assertEquals(Collections.singletonList("upgrade"), calls);

        AppUpgradeDialog forced = show(AppUpgradeDialog.newInstance(apk.getContent(), true)
                .setOnUpdateClickListener(() -> calls.add("forced")));
        assertFalse(visible(forced, R.id.tv_cancel) || visible(forced, R.id.image_close));
        forced.getDialog().onBackPressed();
        idle();
        assertTrue(forced.getDialog().isShowing());
        click(forced, R.id.tv_confirm);
        assertFalse(forced.isAdded());
        assertEquals(Arrays.asList("upgrade", "forced"), calls);
    }

    /** Leaving closes the screen, staying calls back, a tile opens its mini program (id from the setting). */
    @Test
    public void leaveStayOrOpenAMiniProgram() {
        System.setProperty("wechat.miniprogram.2", "wx-mini-2");
        try {
            ColdBloodDialog tile = show(new ColdBloodDialog());
            assertFalse(tile.isCancelable());
            click(tile, R.id.bubujingxi);
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("wx-mini-2", open.getData().getQueryParameter("appid"));
            assertFalse(tile.isAdded());
        } finally {
            System.clearProperty("wechat.miniprogram.2");
        }

        ColdBloodDialog stay = show(new ColdBloodDialog().invoke(dialog -> {
            calls.add(dialog);
            return Unit.INSTANCE;
        }));
        click(stay, R.id.btn_right);
        assertEquals(Collections.singletonList(stay), calls);
        assertFalse(stay.isAdded() || host.isFinishing());

        click(show(new ColdBloodDialog()), R.id.btn_left);
        assertTrue(host.isFinishing());
    }

    /** A tap on the banner acts, then closes it. */
    @Test
    public void bannerTap() {
        PopBannerDialog banner = PopBannerDialog.Factory.newInstance("提现通知", "您有一次提现机会");
        banner.setOnClickCallback(() -> {
            calls.add("tap");
            return Unit.INSTANCE;
        });
        show(banner);
        assertEquals("您有一次提现机会", text(banner, R.id.tv_home_cyd_content));
        click(banner, R.id.v_root);
        assertFalse(banner.isAdded());
        assertEquals(Collections.singletonList("tap"), calls);
    }

    /** Coins won: doubling plays the video and closes; closing first flies the coins, and the popup closes once they are collected. */
    @Test
    public void rewardDoubleOrCollect() throws Exception {
        StyleOneDialog reward = show(StyleOneDialog.newInstance(true, 88f, "game_task_random_dialog_code")
                .setOnItemClickListener(calls::add));
        assertEquals("88", text(reward, R.id.tv_goldcoin));
        click(reward, R.id.ll_double_reward);
        assertEquals(1, calls.size());
        assertFalse(reward.isAdded());

        StyleOneDialog collect = show(StyleOneDialog.newInstance(true, 88f, "game_task_random_dialog_code"));
        click(collect, R.id.image_close);
        assertTrue(collect.isAdded());
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("coin"));
        waitFor(() -> !collect.isAdded());
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("coin") == null);
    }

    /** A special reward needs the video: when none can be watched the popup says so and doubling does nothing. */
    @Test
    public void specialRewardWithoutVideo() {
        StyleOneDialog reward = show(StyleOneDialog.newInstance(false, 0f, "game_task_other_dialog_code")
                .setOnItemClickListener(calls::add));
        assertTrue(visible(reward, R.id.tv_special_reward));
        assertFalse(visible(reward, R.id.ll_goldcoin));
        assertEquals("翻倍失败", ShadowToast.getTextOfLatestToast());
        click(reward, R.id.ll_double_reward);
        assertTrue(reward.isAdded() && calls.isEmpty());
        click(reward, R.id.image_close);
        assertFalse(reward.isAdded());
    }

    /** The cash received shows with two decimals and the dialog closes itself once its animation ends. */
    @Test
    public void cashShownThenClosed() {
        // Frames only when the clock moves, so the 2.6 s animation doesn't run to its end at once.
        ShadowChoreographer.setPaused(true);
        RmbDialog cash = show(RmbDialog.Factory.newInstance(1.5f, "领取成功"));
        assertEquals("+1.50元", text(cash, R.id.tv_money));
        assertFalse(cash.isCancelable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(cash.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertFalse(cash.isAdded());
    }

    /** The hint's clear band lies between the given offsets; a tap on a shade closes it. */
    @Test
    public void playGameHint() {
        AlertPlayGameDialog hint = show(AlertPlayGameDialog.factory.newInstance(200, 500));
        assertEquals(200, hint.getView().findViewById(R.id.shadow_1).getLayoutParams().height);
        assertEquals(300, hint.getView().findViewById(R.id.shadow_2).getLayoutParams().height);
        click(hint, R.id.shadow_3);
        assertFalse(hint.isAdded());
    }
}
