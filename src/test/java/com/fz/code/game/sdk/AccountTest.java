package com.fz.code.game.sdk;

import android.app.Application;

import com.cmcm.cmgame.CmGameSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cmcm.cmgame.account.AccountManager;
import com.cmcm.cmgame.account.TokenManager;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

// The SDK is started by each test against its own server, as the app starts it once (a plain Application,
// so the app's own start doesn't race it).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTest {
    private GameHostServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameHostServer();
        CmGameSdk.initCmGameSdk(RuntimeEnvironment.getApplication(), new CmGameAppInfo().setAppId("app1"), null);
        AccountManager.getInstance().clearLoginCache();
    }

    @After
    public void tearDown() {
        server.close();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A new user logs in as a guest; the token is refreshed once a day, not twice. */
    @Test
    public void guestLoginThenDailyTokenRefresh() throws Exception {
        server.answer("/xyx_sdk/user/tourist_login",
                "{\"resp_common\":{\"ret\":0},\"user_info\":{\"uid\":7,\"token\":\"tk1\",\"restore_payload\":\"rp1\"}}");
        server.answer("/xyx_sdk/user/refresh_token", "{\"resp_common\":{\"ret\":0},\"token\":\"tk2\"}");
        List<String> payloads = new ArrayList<>();
        CmGameSdk.setGameAccountCallback(payloads::add);

        CmGameSdk.initCmGameAccount();
        waitFor(() -> PreferencesUtils.getLong("key_last_refresh_token", 0) > 0);
        assertEquals("tk1", AccountManager.getInstance().getToken2());
        assertEquals(7, AccountManager.getInstance().getUserId());
        assertEquals(List.of("rp1"), payloads);
        Thread.sleep(300); // the login's own refresh check runs after the stamp
        assertEquals("stamped at login: no refresh today", 0, server.count("/xyx_sdk/user/refresh_token"));

        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        AccountManager.getInstance().refreshToken();
        waitFor(() -> PreferencesUtils.getLong("key_last_refresh_token", 0) > TimeUnit.DAYS.toMillis(1));
        assertEquals("tk2", AccountManager.getInstance().getToken2());
        AccountManager.getInstance().refreshToken();
        Thread.sleep(200);
        assertEquals("once a day", 1, server.count("/xyx_sdk/user/refresh_token"));
        assertEquals(1, server.count("/xyx_sdk/user/tourist_login"));
    }

    /** A guest login answered with an empty body fails, and the next login still goes out. */
    @Test
    public void emptyGuestLoginAnswerLetsTheNextLoginRun() throws Exception {
        server.answer("/xyx_sdk/user/tourist_login", "");
        CountDownLatch failed = new CountDownLatch(1);
        AccountManager.getInstance().login((success, error) -> failed.countDown());
        assertTrue(failed.await(5, TimeUnit.SECONDS));

        server.answer("/xyx_sdk/user/tourist_login",
                "{\"resp_common\":{\"ret\":0},\"user_info\":{\"uid\":7,\"token\":\"tk1\"}}");
        Thread second = new Thread(() -> AccountManager.getInstance().login((success, error) -> { }));
        second.setDaemon(true);
        second.start();
        waitFor(() -> AccountManager.getInstance().isLoggedIn());
        assertEquals(2, server.count("/xyx_sdk/user/tourist_login"));
    }

    /** A new restore payload logs in through auth login; an answer without a token is refused and reported. */
    @Test
    public void restorePayloadUsesAuthLoginAndRefusesEmptyToken() throws Exception {
        server.answer("/xyx_sdk/user/auth_login", "{\"resp_common\":{\"ret\":0},\"user_info\":{\"uid\":7,\"token\":\"\"}}");
        server.answer("/sdk_report", "{}");
        AccountManager.getInstance().setRestorePayload(true, "saved");
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("\"request\":4") && r.contains("\"error\":2")));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(server.requests.stream().anyMatch(
                r -> r.contains("/xyx_sdk/user/auth_login") && r.contains("\"restore_payload\":\"saved\"")));
        assertEquals(0, server.count("/xyx_sdk/user/tourist_login"));
    }

    /** The game token is fetched for the account and kept; four failed requests end in one error. */
    @Test
    public void gameTokenIsStoredAndFailuresAreRetriedThreeTimes() throws Exception {
        AccountManager.getInstance().saveUserSession(9, "acct");
        long expire = 3600;
        server.answer("/v1/thirdgame/getToken", body -> body.contains("\"token\":\"acct\"")
                ? "{\"code\":0,\"data\":{\"cmcp\":{\"game_token\":\"g1\",\"expire_time\":" + expire + "}}}"
                : "{\"code\":5,\"msg\":\"bad\"}");
        String[] result = fetchToken();
        assertEquals("g1", result[0]);
        assertNull(result[1]);
        assertEquals("g1", PreferencesUtils.getString("cmcp", ""));

        server.requests.clear();
        PreferencesUtils.putString("cmcp", "");
        server.answer("/v1/thirdgame/getToken", "{\"code\":5,\"msg\":\"bad\"}");
        result = fetchToken();
        assertNull(result[0]);
        assertEquals("GetToken: 5 bad", result[1]);
        assertEquals(4, server.count("/v1/thirdgame/getToken"));
    }

    private String[] fetchToken() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] result = new String[2];
        TokenManager.fetchGameToken((token, error) -> {
            result[0] = token;
            result[1] = error;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }
}
