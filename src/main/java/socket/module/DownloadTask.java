/*
 * Mutable state for one download, shared by the queue, its callback and the replies. The byte
 * counters are written on OkHttp's thread.
 */
package socket.module;

import com.mgc.leto.game.base.interfaces.IApiCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class DownloadTask {
    public String url;
    public JSONObject headers;
    public IApiCallback callback;
    public String fileName;
    public int taskId;
    public Call call;

    public long totalBytes;
    public long bytesWritten;
    public long progress;
}
