package com.fz.code.repo;

import static com.fz.code.repo.RepoCalls.run;
import static com.fz.code.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.DeviceParamDto;
import com.fz.code.repo.bean.JiliItem;
import com.fz.code.repo.bean.JiliResult;
import com.fz.code.repo.bean.JiliSign;
import com.fz.code.repo.bean.SportBean;
import com.fz.code.repo.bean.sport.CoinInfo;
import com.fz.code.repo.bean.sport.InvitationResult;
import com.fz.code.repo.bean.sport.LoginResult;
import com.fz.code.repo.bean.sport.SigninListResult;
import com.fz.code.repo.bean.sport.UserInfo;
import com.fz.code.ui.abcmain.GameRewardCoroutineKt;
import com.fz.code.ui.abcmain.SigninCoroutineKt;
import com.fz.code.ui.abcmain.TaskListLoaderKt;
import com.fz.code.ui.abcmain.UserInfoLoaderKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.util.List;

import app.util2.SportMoneyPrefs;
import standin.server.StandInServer;

/**
 * The user's jobs (device id, sign-in, task rewards, invitation, WeChat sign-in) through the app's API layer
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The task page's sign-in pays the day's coins once: user info shows them, and the coin ledger holds the line. */
    @Test
    public void signInRaisesTheBalanceOnceADay() throws Exception {
        UserInfo before = run((s, c) -> UserInfoLoaderKt.loadUserInfo(c));
        JiliSign signed = run((s, c) -> SigninCoroutineKt.signin(c));
        JiliSign again = run((s, c) -> SigninCoroutineKt.signin(c));
        UserInfo after = run((s, c) -> UserInfoLoaderKt.loadUserInfo(c));

        assertEquals(0, before.getIsSignin());
        assertEquals(1, signed.getStatus());
        assertEquals(2, again.getStatus());
        assertEquals(1, after.getIsSignin());
        assertEquals(before.getCurrency() + signed.getCoin(), after.getCurrency(), 0.001);
        SportBean<CoinInfo> ledger = run((s, c) -> SportRepo.INSTANCE.getApi().userCurrencyInfo(1, c));
        assertEquals(1, ledger.getData().getList().size());
        assertEquals(signed.getCoin(), ledger.getData().getList().get(0).getNumber(), 0.001);
        assertEquals(1, ledger.getData().getList().get(0).getInStatus());
    }

    /** Signing in the next day continues the streak: the second day's reward, two days in a row. */
    @Test
    public void signInTheNextDayPaysTheStreaksReward() throws Exception {
        JiliSign first = run((s, c) -> SigninCoroutineKt.signin(c));
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1)));
        JiliSign second = run((s, c) -> SigninCoroutineKt.signin(c));
        SigninListResult list = await(SportRepo.INSTANCE.getSigninList());

        assertEquals(10f, first.getCoin(), 0);
        assertEquals(20f, second.getCoin(), 0);
        assertEquals(2, list.getData().getContinuitySigninDay());
        assertEquals(1, list.getData().getList().get(1).getIsToday());
        assertEquals(30f, list.getData().getTomorrowReward(), 0);
    }

    /** A game task pays nothing until done; then its reward once, and its doubled reward (after the ad) once. */
    @Test
    public void taskRewardIsPaidOnceAndDoubledOnce() throws Exception {
        List<JiliItem> tasks = run((s, c) -> TaskListLoaderKt.loadTaskList(c));
        JiliItem game = tasks.stream().filter(t -> t.getCode().equals("task_gamenum")).findFirst().get();
        assertNull(run((s, c) -> GameRewardCoroutineKt.reportGameReward(game.getId(), c)));

        await(SportRepo.INSTANCE.reportCompleteTask(game.getId(), ""));
        JiliResult paid = run((s, c) -> GameRewardCoroutineKt.reportGameReward(game.getId(), c));
        JiliResult paidAgain = run((s, c) -> GameRewardCoroutineKt.reportGameReward(game.getId(), c));
        SportBean<JiliResult> doubled = run((s, c) -> SportRepo.INSTANCE.getApi().reportTaskData(game.getId(), 2, c));
        SportBean<JiliResult> doubledAgain = run((s, c) -> SportRepo.INSTANCE.getApi().reportTaskData(game.getId(), 2, c));

        assertEquals(1, paid.getStatus());
        assertNull(paidAgain);
        assertEquals(0, doubled.getCode());
        assertEquals(1, doubledAgain.getCode());
        UserInfo user = run((s, c) -> UserInfoLoaderKt.loadUserInfo(c));
        assertEquals(1, paid.getCurrencyType());
        assertEquals(2 * game.getCoin(), user.getTotalMoney(), 0.001);
        List<JiliItem> after = run((s, c) -> TaskListLoaderKt.loadTaskList(c));
        assertEquals(4, after.stream().filter(t -> t.getId() == game.getId()).findFirst().get().getStatus());
    }

    /** A device keeps one union id for its identifiers; its device report is taken once the app uses that id. */
    @Test
    public void deviceGetsItsUnionIdThenReportsItsInfo() throws Exception {
        String id = unionId("android-1");
        assertEquals(id, unionId("android-1"));
        assertFalse(id.equals(unionId("android-2")));
        assertEquals(1, await(DeviceRepo.INSTANCE.reportDeviceInfo()).getCode());
        SportMoneyPrefs.INSTANCE.setReportInfoUnionId(id);
        assertEquals(0, await(DeviceRepo.INSTANCE.reportDeviceInfo()).getCode());
    }

    /** An invitation code: empty or one's own is refused; another user's is taken once and pays both users. */
    @Test
    public void invitationCodeIsTakenOnceAndNeverOnesOwn() throws Exception {
        String inviter = unionId("inviter");
        String invitee = unionId("invitee");
        SportMoneyPrefs.INSTANCE.setReportInfoUnionId(inviter);
        String code = await(SportRepo.INSTANCE.getUserInfo()).getData().getShareCode();
        assertEquals(1, await(SportRepo.INSTANCE.writeInvitationCode(code)).getCode());

        SportMoneyPrefs.INSTANCE.setReportInfoUnionId(invitee);
        assertEquals(1, await(SportRepo.INSTANCE.writeInvitationCode("")).getCode());
        InvitationResult taken = await(SportRepo.INSTANCE.writeInvitationCode(code));
        assertEquals(0, taken.getCode());
        assertEquals(500f, taken.getData().getCurrency(), 0);
        assertEquals(1, await(SportRepo.INSTANCE.writeInvitationCode(code)).getCode());

        SportMoneyPrefs.INSTANCE.setReportInfoUnionId(inviter);
        assertEquals(1000f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);
    }

    /** The WeChat user the sign-in hands over is bound to the device's user with a token; a half one is refused. */
    @Test
    public void wechatLoginBindsTheUserWithAToken() throws Exception {
        assertEquals(1, await(SportRepo.INSTANCE.wechatLogin("local-openid", "", "local-access-token")).getCode());
        LoginResult login = await(SportRepo.INSTANCE.wechatLogin("local-openid", "local-unionid", "local-access-token"));
        assertEquals(0, login.getCode());
        assertFalse(login.getData().getImsBhStMember().getToken().isEmpty());
        assertEquals(login.getData().getImsBhStMember().getToken(), await(SportRepo.INSTANCE.getUserInfo()).getData().getToken());
    }

    private static String unionId(String androidId) throws InterruptedException {
        DeviceParamDto device = new DeviceParamDto();
        device.setAndroidId(androidId);
        return await(DeviceRepo.INSTANCE.getUid(device)).getData().getUnionId();
    }
}
