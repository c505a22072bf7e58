package com.fz.code.repo;

import static org.junit.Assert.assertEquals;

import com.fz.code.repo.api.MgcGameApi;
import com.fz.code.repo.bean.MgcCategory;
import com.fz.code.repo.bean.MgcGame;
import com.fz.code.repo.bean.SportBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The mini-game center's calls, sent to a server on 127.0.0.1 through the ApiHost setting.
 */
@RunWith(RobolectricTestRunner.class)
public class MgcGameApiTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getQuery());
            String answer = path.endsWith("/groups")
                    ? "{\"code\":200,\"data\":{\"gameCenterData\":[{\"categoryList\":[{\"id\":4,\"name\":\"Puzzle\"}]}]}}"
                    : "{\"code\":200,\"data\":{\"id\":31,\"name\":\"Snake\"}}";
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        server.start();
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop(0);
    }

    /** Both hosts, the base one and gameInfo's absolute one, are answered by the local server. */
    @Test
    public void categoriesAndGameInfoComeFromLocalServer() throws Exception {
        MgcGameApi api = MgcGameApi.Companion.create$app_pro_HighApi_Release(RuntimeEnvironment.getApplication());

        SportBean<MgcCategory.Content> content = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.gameCenterContent(continuation));
        SportBean<MgcGame> game = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.gameInfo(31, continuation));

        assertEquals("Puzzle", content.getData().getGameCenterData().get(0).getCategoryList().get(0).getName());
        assertEquals("Snake", game.getData().getName());
        assertEquals(List.of("/api/v7/charge/groups?null", "/api/v7/game/gameInfo?gameId=31"), requests);
    }
}
