package com.fz.code.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.agg.common.love.Love;
import com.fz.code.repo.api.SportApi;
import com.fz.code.repo.bean.JiliItem;
import com.fz.code.repo.bean.SportBean;
import com.fz.code.repo.bean.sport.UserInfoResult;
import com.fz.code.repo.interceptor.EncryInterceptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util2.AppContextHolder;
import app.util2.DeviceParamUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Requests of the app's API through its client (ApiHost, AddParamsInterceptor, EncryInterceptor)
 * against a server on 127.0.0.1 that reads them with Love's inverse and answers encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class SportApiRequestTest {

    private HttpServer server;
    private String answer;
    private boolean sealAnswer;
    private String method;
    private String path;
    private String payload;
    private Map<String, String> headers;

    @Before
    public void startServer() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        headers = new HashMap<>();
        for (String name : new String[]{"x-r-a", "x-c-i", "x-n-i"}) {
            headers.put(name, exchange.getRequestHeaders().getFirst(name));
        }
        String sealed = "POST".equals(method) ? read(exchange.getRequestBody())
                : URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
        Context context = RuntimeEnvironment.getApplication();
        payload = Love.d2(context, sealed, EncryInterceptor.getAesKey());
        byte[] out = (sealAnswer ? Love.e(context, answer, EncryInterceptor.getAesKey()) : answer).getBytes(StandardCharsets.UTF_8);
        if (sealAnswer) {
            exchange.getResponseHeaders().add("x-r-a", "1");
        }
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private Map<String, String> fields() throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : payload.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    private void assertCommonFields() throws Exception {
        Map<String, String> fields = fields();
        assertEquals(DeviceParamUtils.getCoid(), fields.get("coid"));
        assertEquals(DeviceParamUtils.getNcoid(), fields.get("ncoid"));
        assertEquals(DeviceParamUtils.getChannelId(), fields.get("channel"));
        assertNotNull(fields.get("verCode"));
        assertNotNull(fields.get("_tid"));
        assertNotNull(fields.get("_sign"));
        assertEquals(DeviceParamUtils.getCoid(), headers.get("x-c-i"));
        assertEquals(DeviceParamUtils.getNcoid(), headers.get("x-n-i"));
        assertFalse(headers.get("x-r-a").isEmpty());
    }

    /** The user info form post reaches /getUserInfo encrypted with the common fields; the encrypted answer is read. */
    @Test
    public void formPostCarriesCommonFieldsAndAnswerIsRead() throws Exception {
        answer = "{\"code\":0,\"data\":{\"currency\":120.5,\"nickName\":\"Walker\"}}";
        sealAnswer = true;

        UserInfoResult result = SportApi.Companion.create(RuntimeEnvironment.getApplication()).getUserInfo("").blockingFirst();

        assertEquals("POST", method);
        assertEquals("/getUserInfo", path);
        assertCommonFields();
        assertEquals(0, result.getCode());
        assertEquals("Walker", result.getData().getNickName());
        assertEquals(120.5f, result.getData().getCurrency(), 0f);
    }

    /**
     * A GET keeps the server's port when EncryInterceptor rebuilds its URL, its encrypted query
     * carries the common fields, and a plain answer (no x-r-a) passes through readable.
     */
    @Test
    public void getReachesServerPortWithEncryptedQuery() throws Exception {
        answer = "{\"code\":0,\"data\":[{\"id\":7,\"code\":\"task_video\",\"taskProgress\":1,\"taskValue\":3}]}";
        SportApi api = SportApi.Companion.create(RuntimeEnvironment.getApplication());

        SportBean<ArrayList<JiliItem>> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.getTaskList2(continuation));

        assertEquals("GET", method);
        assertEquals("/getTaskList2", path);
        assertCommonFields();
        assertEquals("task_video", result.getData().get(0).getCode());
        assertEquals(3, result.getData().get(0).getTaskValue());
    }
}
