/*
 * Runs on the queue's handler to pass the response headers to the game container as an
 * onDownloadHeadersReceived event. It does nothing if the context is null or its activity is
 * destroyed.
 */
package socket.module;

import android.app.Activity;

import org.json.JSONObject;

public class HeadersNotifier implements Runnable {
    public final DownloadCallback callback;
    public final JSONObject result;

    public HeadersNotifier(DownloadCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    public void run() {
        if (DownloadQueue.getContext(callback.queue) != null && !((Activity)DownloadQueue.getContext(callback.queue)).isDestroyed()) {
            DownloadQueue.getGameContainer(callback.queue).notifyServiceSubscribeHandler("onDownloadHeadersReceived", result.toString(), 0);
        }
    }
}
