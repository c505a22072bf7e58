package socket.module;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a game's request tasks. Each task's callback gets, on the handler, either
 * {taskId, statusCode, header, data} or a failure with the reason; abort cancels a task still
 * running, which then ends as a failure.
 */
public class RequestTaskManager {
    private static final OkHttpClient client = new OkHttpClient();
    private Context context;
    private Handler handler;
    private final Map<Integer, Call> calls = new HashMap<>();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void enqueue(final RequestTaskParams params) {
        Call call;
        try {
            call = client.newCall(buildRequest(params));
        } catch (Exception e) {
            reply(params, 1, failure(params, e.getMessage()));
            return;
        }
        synchronized (calls) {
            calls.put(params.taskId, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finished(params.taskId);
                reply(params, 1, failure(params, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                finished(params.taskId);
                byte[] body;
                try {
                    body = response.body() == null ? new byte[0] : response.body().bytes();
                } catch (IOException e) {
                    reply(params, 1, failure(params, e.getMessage()));
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("taskId", params.taskId);
                    result.put("statusCode", response.code());
                    JSONObject header = new JSONObject();
                    for (String name : response.headers().names()) {
                        header.put(name, response.header(name));
                    }
                    result.put("header", header);
                    result.put("data", "arraybuffer".equals(params.responseType)
                            ? Base64.encodeToString(body, Base64.NO_WRAP) : new String(body, StandardCharsets.UTF_8));
                } catch (JSONException ignored) {
                }
                reply(params, 0, result);
            }
        });
    }

    public void cancelTask(int taskId) {
        Call call;
        synchronized (calls) {
            call = calls.remove(taskId);
        }
        if (call != null) {
            call.cancel();
        }
    }

    public void destroy() {
        List<Call> running;
        synchronized (calls) {
            running = new ArrayList<>(calls.values());
            calls.clear();
        }
        for (Call call : running) {
            call.cancel();
        }
    }

    private void finished(int taskId) {
        synchronized (calls) {
            calls.remove(taskId);
        }
    }

    private void reply(final RequestTaskParams params, final int code, final JSONObject result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                params.callback.onResult(AbsModule.packageResultData("request", code, result));
            }
        });
    }

    private static JSONObject failure(RequestTaskParams params, String reason) {
        JSONObject result = new JSONObject();
        try {
            result.put("taskId", params.taskId);
            result.put("reason", reason);
        } catch (JSONException ignored) {
        }
        return result;
    }

    /** GET and HEAD send no body; other methods send data as text, JSON or decoded Base64. */
    private static Request buildRequest(RequestTaskParams params) {
        String method = TextUtils.isEmpty(params.method) ? "GET" : params.method.toUpperCase(Locale.US);
        Headers headers = Headers.of(OkHttpUtil.parseJsonToMap(params.header));
        Request.Builder builder = new Request.Builder().url(params.url).headers(headers);
        if ("GET".equals(method) || "HEAD".equals(method)) {
            return builder.method(method, null).build();
        }
        String type = headers.get("Content-Type");
        MediaType mediaType = MediaType.parse(type != null ? type : "application/json; charset=utf-8");
        byte[] bytes;
        if (params.data == null || params.data == JSONObject.NULL) {
            bytes = new byte[0];
        } else if (params.base64) {
            bytes = Base64.decode(String.valueOf(params.data), Base64.DEFAULT);
        } else {
            bytes = String.valueOf(params.data).getBytes(StandardCharsets.UTF_8);
        }
        return builder.method(method, RequestBody.create(mediaType, bytes)).build();
    }
}
