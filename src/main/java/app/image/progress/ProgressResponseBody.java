/*
 * Wraps an OkHttp ResponseBody so that reading it goes through a ProgressSource. Length and media
 * type are delegated to the wrapped body. The URL and callback are exposed through static getters
 * for ProgressSource and ProgressNotifier. The static main-thread Handler lets progress updates be
 * delivered on the UI thread.
 */
package app.image.progress;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String url;
    private ProgressCallback listener;
    private ResponseBody body;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ProgressCallback listener, ResponseBody body) {
        this.url = url;
        this.listener = listener;
        this.body = body;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }

    public static ProgressCallback getListener(ProgressResponseBody body) {
        return body.listener;
    }

    public static String getUrl(ProgressResponseBody body) {
        return body.url;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated calls share one counting stream and bytesRead is not
        // restarted.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    public interface ProgressCallback {
        void onProgress(String url, long bytesRead, long totalBytes);
    }
}
