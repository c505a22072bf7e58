package com.fz.code.ui.user;

import static com.fz.code.testing.MainLooper.await;
import static com.fz.code.testing.MainLooper.idle;
import static com.fz.code.testing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.ui.dialog.LogoutDialog;
import com.fz.code.ui.dialog.OpenPushDialog;
import com.fz.code.ui.newpeople.NewPeopleActivity;
import com.fz.code.ui.user.gold.CoinFlowActivity;
import com.google.gson.JsonParser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.StandInServer;

/** The user screens' jobs as a user works them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The home screen offers the new-user gift; claimed doubled once, it then shows as received and pays no more. */
    @Test
    public void newUserGiftIsClaimedOnce() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shown(home, "NewPeopleDialog") != null);
        shown(home, "NewPeopleDialog").requireView().findViewById(R.id.btn_open).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewPeopleActivity.class.getName(), opened.getComponent().getClassName());

        NewPeopleActivity gift = Robolectric.buildActivity(NewPeopleActivity.class, opened).setup().get();
        waitFor(() -> text(gift, R.id.tv_gift_coin).equals("2000金币"));
        assertEquals("翻倍再得1000金币", text(gift, R.id.tv_gift_state));
        gift.findViewById(R.id.btn_double).performClick();
        waitFor(() -> shown(gift, "RewardDialog") != null);
        View reward = shown(gift, "RewardDialog").requireView();
        assertEquals("+3000金币", ((TextView) reward.findViewById(R.id.tv_reward_amount)).getText().toString());
        reward.findViewById(R.id.btn_reward_close).performClick();
        idle();
        assertTrue(gift.isFinishing());

        NewPeopleActivity again = Robolectric.buildActivity(NewPeopleActivity.class, opened).setup().get();
        waitFor(() -> text(again, R.id.tv_gift_state).equals("新人红包已领取"));
        assertEquals(View.GONE, again.findViewById(R.id.btn_double).getVisibility());
        again.findViewById(R.id.btn_close).performClick();
        assertTrue(again.isFinishing());
        assertEquals(3000f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);
    }

    /** Closing the unclaimed gift still pays it, undoubled. */
    @Test
    public void closingTheGiftClaimsItPlain() throws Exception {
        NewPeopleActivity gift = Robolectric.buildActivity(NewPeopleActivity.class).setup().get();
        waitFor(() -> text(gift, R.id.tv_gift_coin).equals("2000金币"));
        gift.findViewById(R.id.btn_close).performClick();
        waitFor(() -> shown(gift, "RewardDialog") != null);
        assertEquals("+2000金币", ((TextView) shown(gift, "RewardDialog").requireView().findViewById(R.id.tv_reward_amount)).getText().toString());
        assertEquals(2000f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);
    }

    /** An inviter's code pays its reward once; an empty code is refused before asking, one's own by the server. */
    @Test
    public void inviterCodeRewardsOnce() throws Exception {
        InvitationCodeActivity screen = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
        screen.etInviteCode.setText("  ");
        screen.tvConfirm.performClick();
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());

        screen.etInviteCode.setText(await(SportRepo.INSTANCE.getUserInfo()).getData().getShareCode());
        screen.tvConfirm.performClick();
        waitFor(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));

        String inviter = shareCodeOf("inviter-device");
        screen.etInviteCode.setText(inviter);
        screen.tvConfirm.performClick();
        waitFor(() -> shown(screen, "RewardDialog") != null);
        assertEquals("+500金币", ((TextView) shown(screen, "RewardDialog").requireView().findViewById(R.id.tv_reward_amount)).getText().toString());

        screen.etInviteCode.setText(inviter);
        screen.tvConfirm.performClick();
        waitFor(() -> "已经填写过邀请码了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);
    }

    /** The ledger lists every credit (green, "+", cash with ￥) and debit (red, "-"), newest first, 20 a page. */
    @Test
    public void coinLedgerListsEveryCreditAndDebit() throws Exception {
        await(SportRepo.INSTANCE.receiveNewUserReward(1));
        await(SportRepo.INSTANCE.submitPanicBuy(1));
        for (int i = 0; i < 19; i++) {
            await(SportRepo.INSTANCE.getGuideReward("guide" + i));
        }
        CoinFlowActivity ledger = Robolectric.buildActivity(CoinFlowActivity.class).setup().get();
        RecyclerView list = ledger.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertRow(list, 0, "新手引导奖励", "+30", 0xFF3BDB4A);
        assertRow(list, 19, "限时抢购-5元话费", "-500", 0xFFF2253C);

        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        assertRow(list, 20, "新人红包", "+￥1.00", 0xFF3BDB4A);
        assertRow(list, 21, "新人奖励", "+2000", 0xFF3BDB4A);
    }

    /** The logout and open-push dialogs close on either button and act only on the confirming one. */
    @Test
    public void dialogsActOnlyOnConfirm() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> acted = new ArrayList<>();
        LogoutDialog cancelled = LogoutDialog.newInstance().setOnItemClickListener(() -> acted.add("logout"));
        cancelled.show(host.getSupportFragmentManager(), "logout");
        idle();
        cancelled.requireView().findViewById(R.id.tv_cancel).performClick();
        idle();
        LogoutDialog confirmed = LogoutDialog.newInstance().setOnItemClickListener(() -> acted.add("logout"));
        confirmed.show(host.getSupportFragmentManager(), "logout");
        idle();
        confirmed.requireView().findViewById(R.id.tv_confirm).performClick();
        OpenPushDialog push = OpenPushDialog.Companion.newInstance().setOpenPushListener(() -> acted.add("push"));
        push.show(host.getSupportFragmentManager(), "push");
        idle();
        push.requireView().findViewById(R.id.tv_open).performClick();
        idle();
        assertEquals(List.of("logout", "push"), acted);
        assertFalse(cancelled.isAdded() || confirmed.isAdded() || push.isAdded());
    }

    /** A token found invalid signs the user out: WeChat authorisation revoked, the screens closed, home opened anew. */
    @Test
    public void invalidTokenSignsOutToHome() throws Exception {
        CoinFlowActivity screen = Robolectric.buildActivity(CoinFlowActivity.class).setup().get();
        UMShareAPI.get(screen).getPlatformInfo(screen, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            public void onStart(SHARE_MEDIA p) {
            }

            public void onComplete(SHARE_MEDIA p, int action, Map<String, String> data) {
            }

            public void onError(SHARE_MEDIA p, int action, Throwable t) {
            }

            public void onCancel(SHARE_MEDIA p, int action) {
            }
        });
        idle();
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("com.grow.beanfun.token.invalid"));
        idle();
        assertFalse(UMShareAPI.get(screen).isAuthorize(screen, SHARE_MEDIA.WEIXIN));
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("token_invalid", home.getStringExtra("token_invalid"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static void assertRow(RecyclerView list, int position, String remark, String amount, int color) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        assertEquals(remark, ((TextView) holder.itemView.findViewById(R.id.tv_remark)).getText().toString());
        TextView amountView = holder.itemView.findViewById(R.id.tv_amount);
        assertEquals(amount, amountView.getText().toString());
        assertEquals(color, amountView.getCurrentTextColor());
    }

    /** The share code of another device's user, asked of the server as that device. */
    private String shareCodeOf(String unionId) throws Exception {
        Request request = new Request.Builder().url(server.base() + "/getUserInfo")
                .post(new FormBody.Builder().add("union_id", unionId).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("shareCode").getAsString();
        }
    }

    private static DialogFragment shown(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getView() != null ? dialog : null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
