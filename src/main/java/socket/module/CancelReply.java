/*
 * Runs on the queue's handler after a download ends short: reports the error JSON to the task's
 * callback with code 1, then removes the task, freeing its slot.
 */
package socket.module;

import com.mgc.leto.game.base.api.AbsModule;

import org.json.JSONObject;

public class CancelReply implements Runnable {
    public final DownloadCallback callback;
    public final JSONObject result;

    public CancelReply(DownloadCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    public void run() {
        callback.task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, result));
        DownloadQueue.removeTaskFrom(callback.queue, callback.task.taskId);
    }
}
