package com.fz.code.game.sdk;


import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Test helper: a server on 127.0.0.1 standing in for the game SDK's hosts (the cmgame.host setting
 * points at it). Each path answers what the test set (404 otherwise); requests are recorded as
 * "METHOD path?query body".
 */
public class GameHostServer implements AutoCloseable {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Function<String, String>> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public GameHostServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body);
            Function<String, String> answer = answers.get(path);
            byte[] out = answer == null ? new byte[0] : answer.apply(body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("cmgame.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public GameHostServer answer(String path, String json) {
        answers.put(path, body -> json);
        return this;
    }

    public GameHostServer answer(String path, Function<String, String> answer) {
        answers.put(path, answer);
        return this;
    }

    public long count(String path) {
        return requests.stream().filter(r -> r.split(" ")[1].split("\\?")[0].equals(path)).count();
    }

    /**
     * Waits up to 5 s for n requests to the path.
     */
    public void await(String path, int n) throws InterruptedException {
        for (int i = 0; i < 500 && count(path) < n; i++) {
            Thread.sleep(10);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("cmgame.host");
    }
}
