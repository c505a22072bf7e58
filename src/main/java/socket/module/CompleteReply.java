/*
 * Runs on the queue's handler once a download has written all the bytes it announced. It reports
 * success (code 0) with the HTTP status and the file name, then removes the task, which frees its
 * running slot.
 */
package socket.module;

import com.mgc.leto.game.base.api.AbsModule;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteReply implements Runnable {
    public final DownloadCallback callback;
    public final int statusCode;

    public CompleteReply(DownloadCallback callback, int statusCode) {
        this.callback = callback;
        this.statusCode = statusCode;
    }

    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusCode", statusCode);
            // This is the unresolved name, not the path that resolveRealPath produced for writing.
            jsonObject.put("tempFilePath", callback.path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.task.callback.onResult(AbsModule.packageResultData("downloadFile", 0, jsonObject));
        DownloadQueue.removeTaskFrom(callback.queue, callback.task.taskId);
    }
}
