// Stand-in for the mini-game SDK's SocketTask, not the real SDK: one WebSocket of a game, over OkHttp.
package sdk.game.core.bridge.impl.websocket;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class SocketTask {
    private static final OkHttpClient client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    private WebSocket socket;

    /** What happens on the socket; each event is optional. */
    public interface SocketTaskListener {
        default void onOpen() {
        }

        default void onMessage(String text) {
        }

        default void onMessage(byte[] bytes) {
        }

        default void onClose(int code, String reason) {
        }

        default void onError(String message) {
        }
    }

    /** Opens url with the game's header fields (header may be null) and, when given, its protocols. */
    public void connect(String url, JSONObject header, String protocol, boolean tcpNoDelay, final SocketTaskListener listener) {
        Request.Builder request = new Request.Builder().url(url);
        if (header != null) {
            for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                String key = keys.next();
                request.header(key, header.optString(key));
            }
        }
        if (protocol != null) {
            request.header("Sec-WebSocket-Protocol", protocol);
        }
        socket = client.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                listener.onOpen();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                listener.onMessage(bytes.toByteArray());
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                listener.onClose(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                listener.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    public boolean sendText(String text) {
        return socket != null && socket.send(text);
    }

    public boolean sendBytes(byte[] bytes) {
        return socket != null && socket.send(ByteString.of(bytes));
    }

    public void close(int code, String reason) {
        if (socket != null) {
            socket.close(code, reason);
        }
    }

    /** Drops the connection at once. */
    public void disconnect() {
        if (socket != null) {
            socket.cancel();
        }
    }
}
