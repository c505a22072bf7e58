/*
 * Manages WebSocket connections for game scripts, with one SocketTask per URL in socketTasks.
 * Tasks come from a replaceable factory. connectSocket must run first for a URL, because sending
 * and closing look the task up by that URL and do nothing when none is found. They still report
 * status 0 in that case. Any earlier task for the same URL is shut down when connectSocket is
 * called again. onDestroy shuts down every task and empties the map.
 */
package socket.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.websocket.WebSocketCloseCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.game.core.bridge.impl.websocket.DefaultSocketTaskFactory;
import sdk.game.core.bridge.impl.websocket.SocketTask;
import sdk.game.core.bridge.impl.websocket.SocketTaskFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "connectSocket",
        "SocketTask_send",
        "SocketTask_close",
})
public class SocketModule extends AbsModule {
    // Set to the default factory in the constructor. If it is replaced with null, connectSocket
    // still drops the old task but registers no new one.
    private SocketTaskFactory socketFactory;
    // Keyed by the exact url string from params, so two spellings of one endpoint are separate
    // entries.
    private Map<String, SocketTask> socketTasks = new HashMap<String, SocketTask>();


    public SocketModule(Context context) {
        super(context);
        setSocketFactory(new DefaultSocketTaskFactory());
    }

    // Only affects later connectSocket calls; tasks already in socketTasks are kept.
    public void setSocketFactory(SocketTaskFactory factory) {
        socketFactory = factory;
    }

    // url is required: getString throws when it is missing, which yields status 1. code and reason
    // default to the normal-close code and its enum name. The entry stays in socketTasks; only
    // connectSocket and onDestroy remove entries.
    public void close(String callbackId, String params, IApiCallback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            String url = jo.getString("url");
            int code = jo.optInt("code", WebSocketCloseCodes.CLOSE_NORMAL.getCode());
            String reason = jo.optString("reason", WebSocketCloseCodes.CLOSE_NORMAL.name());

            SocketTask socket = socketTasks.get(url);
            if (socket != null) {
                socket.close(code, reason);
            }

            callback.onResult(packageResultData(callbackId, 0, null));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(packageResultData(callbackId, 1, null));
        }
    }

    // url is required. A protocols array such as ["a","b"] is joined into "a,b". Without the
    // array, protocol stays null and null is passed to connect. tcpNoDelay defaults to false, and
    // header may be null.
    public void connectSocket(String callbackId, String params, IApiCallback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            String url = jo.getString("url");
            boolean tcpNoDelay = jo.optBoolean("tcpNoDelay", false);
            JSONArray ja = jo.optJSONArray("protocols");
            String[] protocol = null;
            if (ja != null) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    list.add(ja.optString(i));
                }
                protocol = list.toArray(new String[list.size()]);
            }
            JSONObject header = jo.optJSONObject("header");

            // Shut down any socket already registered for this url
            SocketTask socket = socketTasks.get(url);
            // The old task is disconnected and closed with the going-away code before it is
            // replaced.
            if (socket != null) {
                socket.disconnect();
                socket.close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(), WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
            }
            // Removal is unconditional, so a null factory cannot leave a stale task under this
            // URL.
            socketTasks.remove(url);
            if (socketFactory != null) {
                socket = socketFactory.createSocketTask();
                // The task is registered before connect is called, so it can be found by url from
                // then on.
                socketTasks.put(url, socket);
                socket.connect(url, header, protocol == null ? null : TextUtils.join(",", protocol), tcpNoDelay, new SocketEventListener());
            }
            // Status 0 is sent as soon as connect returns, independent of any later socket events.
            callback.onResult(packageResultData(callbackId, 0, null));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(packageResultData(callbackId, 1, null));
        }
    }

    // Unlike the other two methods, url here is optional: a missing one becomes "" and simply
    // finds no task. Catching Throwable turns bad base64 input or any send failure into status 1.
    public void send(String callbackId, String params, IApiCallback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            String url = jo.optString("url");
            String data = jo.optString("data");
            boolean base64 = jo.optBoolean("base64", false);

            SocketTask socket = socketTasks.get(url);
            // Decoding runs even when no task exists, so invalid base64 still reports failure. For
            // example, data "AAEC" decodes to the three bytes 0, 1, 2.
            if (base64) {
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                if (socket != null) {
                    socket.sendBytes(bytes);
                }
            } else {
                if (socket != null) {
                    socket.sendText(data);
                }
            }
            callback.onResult(packageResultData(callbackId, 0, null));
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onResult(packageResultData(callbackId, 1, null));
        }
    }

    // A new instance is passed to each connect call, and its body declares no members of its own.
    public class SocketEventListener implements SocketTask.SocketTaskListener {
        private SocketEventListener() {
        }
    }

    // Every task gets the same disconnect-then-close sequence that connectSocket applies to a
    // replaced task. The map is then cleared so no task outlives the module.
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (SocketTask socket : socketTasks.values()) {
            if (socket != null) {
                socket.disconnect();
                socket.close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(), WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
            }
        }
        socketTasks.clear();
    }

}
