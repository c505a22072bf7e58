/*
 * Receives OkHttp's result for one download task and streams the body into a file on OkHttp's
 * thread. Each event is posted to the queue's handler as a runnable: headers first, then one
 * progress update per chunk, then a failure, cancel or complete reply. Cancel and complete replies
 * remove the task themselves. After an I/O error here, a separate removal is posted behind the
 * failure reply.
 */
package socket.module;

import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCallback implements Callback {
    public final DownloadQueue queue;
    public final DownloadTask task;
    /**
     * A name relative to the app's storage, which is resolved to a real file only when the body
     * arrives.
     */
    public final String path;

    public DownloadCallback(DownloadQueue queue, DownloadTask task, String path) {
        this.queue = queue;
        this.task = task;
        this.path = path;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        JSONObject exception = new JSONObject();
        try {
            exception.put("exception", e != null ? e.getMessage() : "download onFailure");
        } catch (Exception je) {
            LetoTrace.w("Page", "download failed, assemble exception message to json error!");
        }
        DownloadQueue.getHandler(queue).post(new FailureReply(this, exception));
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                // A header with several values becomes a JSON array, one with a single value
                // becomes a plain string, and one with no values is skipped; for example, two
                // Set-Cookie lines give an array of two.
                Map<String, List<String>> maps = response.headers().toMultimap();
                JSONObject info = new JSONObject();
                for (String key : maps.keySet()) {
                    List<String> values = maps.get(key);
                    if (values.size() > 1) {
                        JSONArray array = new JSONArray();
                        for (String value : values) {
                            array.put(value);
                        }
                        info.put(key, array);
                    } else if (values.size() > 0) {
                        info.put(key, values.get(0));
                    }
                }
                jsonObject.put("header", info);
            } catch (Exception je) {
                LetoTrace.w("Page", "download failed, assemble exception message to json error!");
            }
            // Posted even if header conversion failed, carrying whatever had been assembled.
            DownloadQueue.getHandler(queue).post(new HeadersNotifier(this, jsonObject));

            File file = new File(DownloadQueue.getConfig(queue).resolveRealPath(DownloadQueue.getContext(queue), path));
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            // contentLength() is -1 when the server gives no length, which keeps progress at 0.
            task.totalBytes = response.body().contentLength();
            byte[] buf = new byte[4096];
            int bytes;
            while ((bytes = in.read(buf)) >= 0) {
                out.write(buf, 0, bytes);
                task.bytesWritten += bytes;
                // Percent of the announced size, truncated: 2048 of 8192 bytes gives 25.
                task.progress = task.totalBytes > 0 ? (long) ((task.bytesWritten * 1.0f / task.totalBytes) * 100) : 0;
                JSONObject payload = new JSONObject();
                try {
                    payload.put("progress", task.progress);
                    payload.put("totalBytesWritten", task.bytesWritten);
                    payload.put("totalBytesExpectedToWrite", task.totalBytes);
                    payload.put("taskId", task.taskId);
                } catch (Exception je) {
                    LetoTrace.w("Page", "download failed, assemble exception message to json error!");
                }
                // One notification per buffer read, so up to 4096 bytes pass between updates.
                DownloadQueue.getHandler(queue).post(new ProgressNotifier(this, payload));
            }
            out.flush();
        } catch (IOException e) {
            // onFailure posts the error reply before the removal below, and the handler runs them
            // in that order, so the callback hears the error before onDownloadTaskDone.
            onFailure(call, e);
            DownloadQueue.getHandler(queue).post(() -> DownloadQueue.removeTaskFrom(queue, task.taskId));
            return;
        } finally {
            IOUtil.closeAll(in, out);
        }

        // fewer bytes than announced means the download was cut off
        if (task.bytesWritten < task.totalBytes) {
            JSONObject exception = new JSONObject();
            try {
                exception.put("errMsg", "下载任务取消");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            DownloadQueue.getHandler(queue).post(new CancelReply(this, exception));
        } else {
            // Also reached when the length was unknown, since -1 is never above bytesWritten. The
            // HTTP status is passed on as it is, even for error codes.
            int statusCode = response.code();
            DownloadQueue.getHandler(queue).post(new CompleteReply(this, statusCode));
        }
    }
}
