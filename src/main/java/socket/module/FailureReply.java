/*
 * Runs on the queue's handler to report a failed download with code 1 and the error JSON; unlike
 * the other replies, it does not remove the task.
 */
package socket.module;

import com.mgc.leto.game.base.api.AbsModule;

import org.json.JSONObject;

public class FailureReply implements Runnable {
    public final DownloadCallback callback;
    public final JSONObject result;

    public FailureReply(DownloadCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    public void run() {
        callback.task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, result));
    }
}
