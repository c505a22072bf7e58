package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ledong.lib.leto.Leto;
import com.ledong.lib.leto.main.LetoActivity;
import com.ledong.lib.leto.widget.TopGame;
import com.mgc.leto.game.base.api.ApiContainer;
import com.mgc.leto.game.base.mgc.WithdrawActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A game's API calls, made by name through the game screen's ApiContainer, reach the app's modules
 * and come back with their results.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameModulesTest {
    private Application app;
    private LetoActivity screen;
    private ApiContainer host;
    private HttpServer server;

    @Before
    public void openGame() {
        app = RuntimeEnvironment.getApplication();
        Leto.getInstance().jumpMiniGameWithAppId(app, "1001");
        Intent intent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(LetoActivity.class, intent).setup().get();
        host = (ApiContainer) screen.getLetoContainer();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
            System.clearProperty("leto.api.base");
        }
    }

    private JSONObject call(String api, String params) throws Exception {
        List<String> results = new ArrayList<>();
        host.invoke(api, params, results::add);
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            if (results.isEmpty()) {
                Thread.sleep(20);
            }
        }
        assertEquals(api, 1, results.size());
        return new JSONObject(results.get(0));
    }

    private static boolean ok(JSONObject result) {
        return result.optString("errMsg").endsWith(":ok");
    }

    @Test
    public void adModulesKeepTheirAdsById() throws Exception {
        assertTrue(ok(call("RewardedVideoAd_create", "{\"adId\":3}")));
        assertTrue(ok(call("RewardedVideoAd_show", "{\"adId\":3}")));
        assertFalse(ok(call("RewardedVideoAd_show", "{\"adId\":4}")));
        assertTrue(ok(call("RewardedVideoAd_destroy", "{\"adId\":3}")));
        assertFalse(ok(call("RewardedVideoAd_load", "{\"adId\":3}")));
        assertEquals(7, call("InterstitialAd_create", "{\"adId\":7}").getInt("adId"));
        assertTrue(ok(call("GameIcon_create", "{}")));
    }

    @Test
    public void appInfoNamesTheRunningGame() throws Exception {
        JSONObject info = call("getAppInfo", "{}");
        assertTrue(ok(info));
        assertEquals("1001", info.getString("appId"));
        assertEquals("com.fz.code", info.getString("packageName"));
        assertEquals("guest", info.getString("userId"));
    }

    @Test
    public void gameInfoComesFromTheSdkServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/leto/game/info", exchange -> {
            byte[] body = "{\"code\":200,\"data\":{\"id\":42,\"name\":\"Tetris\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("leto.api.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/leto/");
        JSONObject game = call("getGameInfo", "{\"gameId\":\"42\"}");
        assertTrue(ok(game));
        assertEquals("Tetris", game.getString("name"));
        server.stop(0);
        assertFalse(ok(call("getGameInfo", "{\"gameId\":\"42\"}")));
    }

    @Test
    public void showWithdrawOpensTheWithdrawScreen() throws Exception {
        assertTrue(ok(call("showWithdraw", "{}")));
        assertEquals(WithdrawActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topGameStripIsPlacedThenShown() throws Exception {
        assertTrue(ok(call("createTopGame", "{\"buttonId\":2,\"left\":10,\"top\":20,\"width\":200,\"height\":60}")));
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        TopGame strip = (TopGame) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(View.INVISIBLE, strip.getVisibility());
        assertTrue(ok(call("TopGame_show", "{\"buttonId\":2}")));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertTrue(ok(call("DailyTask_show", "{}")));
    }

    @Test
    public void paymentIsAnsweredUnpaid() throws Exception {
        JSONObject result = call("requestMidasPayment", "{\"price\":6}");
        assertFalse(ok(result));
        assertEquals("unpaid", result.getString("status"));
        assertFalse(ok(call("requestMidasPayment", "not json")));
    }

    @Test
    public void menuButtonRectHasItsSize() throws Exception {
        JSONObject rect = call("getMenuButtonBoundingClientRect", "{}");
        assertTrue(ok(rect));
        assertEquals(rect.getInt("right") - rect.getInt("left"), rect.getInt("width"));
        assertTrue(rect.getInt("width") > rect.getInt("height"));
    }

    @Test
    public void socketCallsWithoutAConnection() throws Exception {
        assertTrue(ok(call("SocketTask_send", "{\"url\":\"ws://127.0.0.1:1/\",\"data\":\"hi\"}")));
        assertFalse(ok(call("SocketTask_close", "{}")));
        assertFalse(host.invoke("noSuchApi", "{}", r -> { }));
    }
}
