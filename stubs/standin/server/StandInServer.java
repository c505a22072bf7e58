/*
 * The stand-in server, not the real one (README: "The stand-in server"). None of the servers the app talks to can
 * be had, so this one HTTP server on 127.0.0.1 answers them all: the app's own API with real state in memory
 * (AppApi, Members, Shop: answers computed from the requests, catalogues from data/*.json), and plain answers for
 * the game SDK's hosts and the mini-game SDK's endpoints (GameHosts), a plain placeholder for every image, and
 * takes the report uploader's socket reports. start() points the app at it through the settings fz.api.base, cmgame.host, leto.api.base and
 * fz.report.port, and gives the video feed's fz.video.key the key that opens the play addresses it seals; close()
 * stops it and clears them.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.Base64;

public final class StandInServer implements AutoCloseable {
    /** The port to listen on; unset or 0 takes a free one. */
    public static final String PORT_PROPERTY = "standin.port";
    private static final String[] SETTINGS = {"fz.api.base", "cmgame.host", "leto.api.base", "fz.report.port", "fz.video.key"};

    private final HttpServer http;
    private final String base;
    private final AppApi app;
    private final GameHosts games;
    /** What every image address (/img/...) shows: a plain solid PNG (data/placeholder.png). */
    private final byte[] placeholder;
    /** The report uploader's socket: a free port, which the setting fz.report.port hands to the app. */
    private ServerSocket reports;
    private volatile Clock clock = Clock.systemDefaultZone();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        app = new AppApi(this);
        games = new GameHosts(this);
        placeholder = StandInServer.class.getResourceAsStream("data/placeholder.png").readAllBytes();
        // No executor: one thread answers the requests one after another, so the state needs no locks.
        http.createContext("/", this::dispatch);
        http.start();
        reports = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::takeReports, "stand-in reports");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Each connection sends one report and no length: what arrives until the sender pauses is the report. The
     * answer is one length byte and {"code":1} (taken), or {"code":0} for an empty one.
     */
    private void takeReports() {
        while (!reports.isClosed()) {
            try (Socket socket = reports.accept()) {
                socket.setSoTimeout(300);
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream report = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                try {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        report.write(buffer, 0, n);
                    }
                } catch (SocketTimeoutException paused) {
                    // the report is complete
                }
                byte[] answer = ("{\"code\":" + (report.size() > 0 ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(answer.length);
                out.write(answer);
                out.flush();
            } catch (IOException closed) {
                // the server was stopped, or the sender went away
            }
        }
    }

    /** Starts a server with fresh state and points the app's settings at it (and sets the video key). */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(Integer.getInteger(PORT_PROPERTY, 0));
        System.setProperty(SETTINGS[0], server.base + "/");
        System.setProperty(SETTINGS[1], server.base);
        System.setProperty(SETTINGS[2], server.base + "/leto/");
        System.setProperty(SETTINGS[3], String.valueOf(server.reports.getLocalPort()));
        System.setProperty(SETTINGS[4], Base64.getEncoder().encodeToString(server.app.loveKey.getEncoded()));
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
        try {
            reports.close();
        } catch (IOException ignored) {
        }
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    private void dispatch(HttpExchange exchange) {
        try {
            Call call = new Call(exchange);
            if (call.path.startsWith("/img/")) {
                call.send(200, "image/png", placeholder);
            } else if (call.path.startsWith("/leto/")) {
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
