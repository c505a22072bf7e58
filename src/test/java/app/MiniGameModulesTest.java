package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ledong.lib.leto.Leto;
import com.ledong.lib.leto.main.LetoActivity;
import com.ledong.lib.leto.widget.TopGame;
import com.ledong.lib.minigame.view.LadderResultView;
import com.ledong.lib.minigame.view.LadderToastView;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.ApiContainer;
import com.mgc.leto.game.base.api.mgc.BaseWithdrawIconView;
import com.mgc.leto.game.base.mgc.WithdrawActivity;
import com.mgc.leto.game.base.mgc.model.MGCSharedModel;
import com.pelnefen.game.base.view.HorizontalListView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.redpack.dialog.RedPackDialog;
import app.redpack.dialog.RedPackWorkflow2Dialog;
import app.ui.dialog.CoinDialog;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.ByteString;
import socket.module.DownloadQueue;
import socket.module.DownloadTask;
import standin.server.StandInServer;

/**
 * A game's API calls, made by name through the game screen's ApiContainer, reach the app's modules
 * and come back with their results; coins, red packs, benefits, guess-you-like and the ladder from the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameModulesTest {
    private Application app;
    private LetoActivity screen;
    private ApiContainer host;
    private HttpServer server;
    private StandInServer standIn;
    private MockWebServer web;
    private final Map<String, String> answers = new HashMap<>();
    private Intent gameIntent;

    @Before
    public void openGame() throws Exception {
        standIn = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        Leto.getInstance().jumpMiniGameWithAppId(app, "1001");
        gameIntent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(LetoActivity.class, gameIntent).setup().get();
        host = (ApiContainer) screen.getLetoContainer();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        if (web != null) {
            web.shutdown();
        }
        standIn.close();
    }

    /** The stand-in SDK server: each path answers its body from answers; a "slow" path never answers. */
    private void sdkServer() throws Exception {
        web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/slow")) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
                }
                String body = answers.get(path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        web.start();
        System.setProperty("leto.api.base", web.url("/leto/").toString());
    }

    /** Lets the game's clock run on until done, 100 ms at a time. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private String text(View root, String name) {
        return ((TextView) root.findViewById(id(name))).getText().toString();
    }

    private View lastDecorChild() {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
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

    /** The user's coins as the stand-in server keeps them. */
    private int coins() throws Exception {
        return call("getUserCoin", "{}").getInt("coin");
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
        assertTrue(call("WithdrawIcon_create", "{\"styleId\":9}").getInt("height") > 0);
        assertTrue(ok(call("WithdrawIcon_show", "{\"left\":30,\"top\":40}")));
        ShadowLooper.idleMainLooper();
        assertEquals(30f, ((BaseWithdrawIconView) lastDecorChild()).getX(), 0f);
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

    @Test
    public void coinsAreAddedAndReadAndARedPackPaysOutAfterItsVideo() throws Exception {
        JSONObject added = call("addCoin", "{\"coin\":30}");
        assertTrue(ok(added));
        assertEquals(coins(), added.getInt("today_received_coin"));
        assertFalse(ok(call("addCoin", "{\"coin\":0}")));

        int before = coins();
        assertTrue(ok(call("showRedPack", "{\"redPackId\":1,\"workflow\":2,\"mode\":\"SCENE_LOCAL_LIMIT\","
                + "\"local_limits\":[{\"limit\":1000,\"min_award\":10,\"max_award\":10,\"video_ratio\":2}]}")));
        ShadowLooper.idleMainLooper();
        Dialog redPack = ShadowDialog.getLatestDialog();
        assertTrue(redPack instanceof RedPackWorkflow2Dialog);
        redPack.findViewById(id("leto_open")).performClick();
        waitFor(() -> "20".equals(text(redPack.getWindow().getDecorView(), "leto_result_coin")));
        assertEquals(before + 20, coins());

        // The server prices the red pack (credit 5): it pays what the server credits after the video.
        before = coins();
        assertTrue(ok(call("showRedPack", "{\"redPackId\":2,\"mode\":\"SCENE_REMOTE\",\"credit\":5}")));
        ShadowLooper.idleMainLooper();
        Dialog remote = ShadowDialog.getLatestDialog();
        assertTrue(remote instanceof RedPackDialog);
        remote.findViewById(id("leto_open")).performClick();
        waitFor(() -> remote.findViewById(id("leto_claim")).isShown());
        assertEquals(String.valueOf(coins() - before), text(remote.getWindow().getDecorView(), "leto_result_coin"));
        assertTrue(coins() > before);
    }

    @Test
    public void benefitsAnswerTheUserPropertyOrWhyItFailed() throws Exception {
        JSONObject property = call("getUserProperty", "{}");
        assertTrue(ok(property));
        assertEquals("new", property.getString("property"));
        standIn.close();
        assertFalse(ok(call("getUserProperty", "{}")));
        assertFalse(ok(call("showPushAd", "{}")));
    }

    /** A result for another screen the game opened (request code 0) is not taken for a push ad's. */
    @Test
    public void benefitsLeaveAResultTheyDidNotAskFor() throws Exception {
        assertTrue(ok(call("getUserProperty", "{}")));
        Intent other = new Intent(app, WithdrawActivity.class);
        screen.startActivityForResult(other, 0);
        shadowOf(screen).receiveResult(other, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
    }

    /** The game's settings from the server turn the strip on (game 1001); it shows the catalogue's other games. */
    @Test
    public void guessYouLikeShowsTheRecommendedGamesAndOpensOne() throws Exception {
        waitFor(() -> host.getAppConfig().isGuessYouLikeEnabled());
        assertTrue(ok(call("createGuessYouLike", "{}")));
        View strip = lastDecorChild();
        assertEquals(View.GONE, strip.getVisibility());
        assertTrue(ok(call("GuessYouLike_show", "{}")));
        waitFor(() -> strip.getVisibility() == View.VISIBLE);
        ViewGroup row = (ViewGroup) ((HorizontalListView) strip.findViewById(id("leto_listView"))).getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals("数独", text(row.getChildAt(0), "leto_tv_game_name"));
        row.getChildAt(1).performClick();
        assertEquals("1003", shadowOf(app).getNextStartedActivity().getStringExtra(LetoActivity.EXTRA_APP_ID));
        assertTrue(ok(call("GuessYouLike_hide", "{}")));
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void gameCentreListsTheRecentGamesAndKeepsItsData() throws Exception {
        JSONObject recent = call("getRecentGameList", "{}");
        assertEquals("最近在玩", recent.getString("name"));
        assertEquals(1001, recent.getJSONArray("gameList").getJSONObject(0).getInt("id"));
        JSONObject favorites = call("getFavoriteGameList", "{}");
        assertTrue(ok(favorites));
        assertFalse(favorites.has("gameList"));
        String data = "{\"gameCenterData\":[{\"id\":3,\"compact\":19}]}";
        assertTrue(ok(call("saveGameCenterDataToLocal", data)));
        assertEquals(new JSONObject(data).toString(), call("getLocalGameCenterData", "{}").toString());
    }

    /** Another player's score, then the user's: the panel shows the standing the server computes from both. */
    @Test
    public void ladderResultReportsTheScoreThenShowsThePanelAndTheToast() throws Exception {
        app.getSharedPreferences("leto_login", 0).edit().putString("user_id", "rival").commit();
        assertTrue(ok(call("showLadderToast", "{\"score\":90}")));
        waitFor(() -> lastDecorChild() instanceof LadderToastView);
        assertTrue(text(lastDecorChild(), "leto_msg").startsWith("得分 90"));
        app.getSharedPreferences("leto_login", 0).edit().remove("user_id").commit();
        assertEquals("1001", call("LadderResult_create", "{}").getString("appId"));
        assertTrue(ok(call("LadderResult_show", "{\"score\":100}")));
        waitFor(() -> lastDecorChild() instanceof LadderResultView);
        View panel = lastDecorChild();
        assertEquals("100", text(panel, "leto_score"));
        assertEquals("最高分 100", text(panel, "leto_max_score"));
        assertEquals("第1名 / 2人", text(panel, "leto_rank"));
        assertEquals("击败了100%的玩家", text(panel, "leto_rate"));
        panel.findViewById(id("leto_exit")).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void socketConnectsSendsAndClosesThroughAWebSocketServer() throws Exception {
        final List<String> received = Collections.synchronizedList(new ArrayList<String>());
        web = new MockWebServer();
        web.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                received.add(text);
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                received.add(bytes.utf8());
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                received.add("closed " + code);
                socket.close(code, null);
            }
        }));
        web.start();
        String url = "ws://127.0.0.1:" + web.getPort() + "/game";
        assertTrue(ok(call("connectSocket", "{\"url\":\"" + url + "\",\"header\":{\"X-Game\":\"1001\"},\"protocols\":[\"chat\"]}")));
        RecordedRequest handshake = web.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("1001", handshake.getHeader("X-Game"));
        assertEquals("chat", handshake.getHeader("Sec-WebSocket-Protocol"));
        assertTrue(ok(call("SocketTask_send", "{\"url\":\"" + url + "\",\"data\":\"hello\"}")));
        String bytes = Base64.encodeToString("bytes".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(ok(call("SocketTask_send", "{\"url\":\"" + url + "\",\"data\":\"" + bytes + "\",\"base64\":true}")));
        assertTrue(ok(call("SocketTask_close", "{\"url\":\"" + url + "\",\"code\":1000}")));
        waitFor(() -> received.size() == 3);
        assertEquals(Arrays.asList("hello", "bytes", "closed 1000"), received);
    }

    @Test
    public void requestTaskAnswersWithTheResponseUnlessAborted() throws Exception {
        sdkServer();
        answers.put("/leto/echo", "pong");
        JSONObject answer = call("RequestTask_create", "{\"taskId\":5,\"url\":\"" + web.url("/leto/echo")
                + "\",\"method\":\"post\",\"data\":{\"a\":1},\"header\":{\"X-A\":\"b\"}}");
        assertTrue(ok(answer));
        assertEquals(5, answer.getInt("taskId"));
        assertEquals(200, answer.getInt("statusCode"));
        assertEquals("pong", answer.getString("data"));
        RecordedRequest sent = web.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("{\"a\":1}", sent.getBody().readUtf8());
        assertEquals("b", sent.getHeader("X-A"));

        List<String> slow = new ArrayList<>();
        host.invoke("RequestTask_create", "{\"taskId\":6,\"url\":\"" + web.url("/leto/slow") + "\"}", slow::add);
        assertTrue(ok(call("RequestTask_abort", "{\"taskId\":6}")));
        waitFor(() -> !slow.isEmpty());
        assertFalse(ok(new JSONObject(slow.get(0))));
    }

    /** Play time counts while the user is active; leaving offers the coins the server gives for the rounds
     * played (one, then two), and the video credits them. */
    @Test
    public void coinTimerCountsActivePlayAndOffersItsCoinsWhenTheGameIsLeft() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        int offered = 0;
        for (int rounds = 1; rounds <= 2; rounds++) {
            LetoActivity game = Robolectric.buildActivity(LetoActivity.class, gameIntent).setup().get();
            for (long played = 0; played <= rounds * MGCSharedModel.circleTime; played += 5000) {
                game.onUserInteraction();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            int before = coins();
            game.onBackPressed();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinDialog && ShadowDialog.getLatestDialog().isShowing());
            View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(Integer.parseInt(text(offer, "leto_coin")) > offered);
            offered = Integer.parseInt(text(offer, "leto_coin"));
            offer.findViewById(id("leto_video")).performClick();
            waitFor(() -> text(offer, "leto_coin").startsWith("+"));
            assertEquals("+" + offered, text(offer, "leto_coin"));
            assertEquals(before + offered, coins());
            waitFor(game::isFinishing);
        }
    }

    @Test
    public void downloadQueueGoesOnAfterATaskFailsToStart() throws Exception {
        sdkServer();
        answers.put("/leto/file.txt", "data");
        DownloadQueue queue = new DownloadQueue();
        queue.setContext(screen);
        queue.setConfig(host.getAppConfig());
        queue.setHandler(AbsModule.HANDLER);
        List<String> results = new ArrayList<>();
        for (int taskId = 1; taskId <= 4; taskId++) {
            DownloadTask task = new DownloadTask();
            task.taskId = taskId;
            task.url = taskId == 1 ? "" : web.url("/leto/file.txt").toString();
            task.fileName = "file" + taskId + ".txt";
            task.callback = results::add;
            queue.enqueue(task);
        }
        waitFor(() -> results.size() == 4);
        assertFalse(ok(new JSONObject(results.get(0))));
        for (String result : results.subList(1, 4)) {
            assertEquals(200, new JSONObject(result).getInt("statusCode"));
        }
    }

    /** Downloads without a length whose connection drops fail, and the queue goes on to the next task. */
    @Test
    public void downloadsCutOffWithoutALengthFailAndTheQueueGoesOn() throws Exception {
        web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith("/cut.txt")
                        ? new MockResponse().setChunkedBody("data".repeat(4096), 1024).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)
                        : new MockResponse().setBody("data");
            }
        });
        web.start();
        DownloadQueue queue = new DownloadQueue();
        queue.setContext(screen);
        queue.setConfig(host.getAppConfig());
        queue.setHandler(AbsModule.HANDLER);
        List<String> results = new ArrayList<>();
        for (int taskId = 1; taskId <= 4; taskId++) {
            DownloadTask task = new DownloadTask();
            task.taskId = taskId;
            task.url = web.url(taskId < 4 ? "/cut.txt" : "/file.txt").toString();
            task.fileName = "file" + taskId + ".txt";
            task.callback = results::add;
            queue.enqueue(task);
        }
        waitFor(() -> results.size() == 4);
        assertEquals(3, results.stream().filter(result -> result.contains("downloadFile:fail")).count());
        assertEquals(1, results.stream().filter(result -> result.contains("\"statusCode\":200")).count());
    }
}
