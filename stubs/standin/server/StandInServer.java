/*
 * The stand-in server, not the real one (README: "The stand-in server"). None of the servers the app talks to can
 * be had, so this one HTTP server on 127.0.0.1 answers them all: the app's own API with real state in memory
 * (AppApi, Members, Shop: answers computed from the requests, catalogues from data/*.json), and plain answers for
 * the game SDK's hosts and the mini-game SDK's endpoints (GameHosts). start() points the app at it through the
 * three settings fz.api.base, cmgame.host and leto.api.base; close() stops it and clears them.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Clock;

public final class StandInServer implements AutoCloseable {
    /** The port to listen on; unset or 0 takes a free one. */
    public static final String PORT_PROPERTY = "standin.port";
    private static final String[] SETTINGS = {"fz.api.base", "cmgame.host", "leto.api.base"};

    private final HttpServer http;
    private final String base;
    private final AppApi app;
    private final GameHosts games;
    private volatile Clock clock = Clock.systemDefaultZone();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        app = new AppApi(this);
        games = new GameHosts(this);
        // No executor: one thread answers the requests one after another, so the state needs no locks.
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts a server with fresh state and points the app's three settings at it. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(Integer.getInteger(PORT_PROPERTY, 0));
        System.setProperty(SETTINGS[0], server.base + "/");
        System.setProperty(SETTINGS[1], server.base);
        System.setProperty(SETTINGS[2], server.base + "/leto/");
        System.out.println("(stand-in server at " + server.base + ")");
        return server;
    }

    /** The server's address, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String base() {
        return base;
    }

    /** The server's time, which its daily rules and time windows follow. */
    public Clock clock() {
        return clock;
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    @Override
    public void close() {
        http.stop(0);
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    private void dispatch(HttpExchange exchange) {
        try {
            Call call = new Call(exchange);
            if (call.path.startsWith("/leto/")) {
                games.leto(call);
            } else if (!games.cmgame(call)) {
                app.handle(call);
            }
            if (!call.answered()) {
                call.send(404, "text/plain; charset=utf-8", "no such path: " + call.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            exchange.close();
        }
    }
}
