/*
 * Keeps a URL-keyed registry of ProgressListeners and an OkHttpClient whose network interceptor
 * wraps each response body in a ProgressResponseBody. That body reports bytes read to the shared
 * progressCallback. The callback converts the bytes read into a percentage, notifies the listener
 * registered for the request URL, and removes it once the download reaches 100 percent. All
 * members are static, so every caller shares one registry.
 */
package app.image.progress;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressManager {

    /**
     * Synchronized because listeners are added and removed from callers while progress callbacks
     * look them up.
     */
    private static Map<String, ProgressListener> listeners = Collections.synchronizedMap(new HashMap<>());

    private static OkHttpClient okHttpClient;

    private static final ProgressResponseBody.ProgressCallback progressCallback = (url, bytesRead, totalBytes) -> {
        ProgressListener progressListener = getProgressListener(url);
        if (progressListener != null) {
            // Float division avoids truncating to zero. For example, 512 of 2048 bytes gives 0.25
            // × 100, which is 25 percent.
            int percentage = (int) (bytesRead * 1.0f / totalBytes * 100);
            boolean isCompleted = percentage >= 100;
            progressListener.onProgress(isCompleted, percentage, bytesRead, totalBytes);
            if (isCompleted) {
                removeListener(url);
            }
        }
    };

    private ProgressManager() {

    }

    public static void addListener(String url, ProgressListener progressListener) {
        if (!TextUtils.isEmpty(url) && progressListener != null) {
            listeners.put(url, progressListener);
            // The listener gets an immediate 1 percent, not-completed update, so it knows the
            // download has been registered before any bytes arrive.
            progressListener.onProgress(false, 1, 0, 0);
        }
    }

    public static OkHttpClient getOkHttpClient() {
        // Created lazily on first call and reused afterwards. The interceptor keys progress by the
        // request URL string, which must match the URL passed to addListener for the listener to
        // be found.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(chain -> {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        return response.newBuilder()
                                .body(new ProgressResponseBody(request.url().toString(), progressCallback, response.body()))
                                .build();
                    })
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Returns null for an empty URL, an empty registry or an unregistered URL.
     */
    public static ProgressListener getProgressListener(String url) {
        if (!TextUtils.isEmpty(url) && listeners != null && listeners.size() != 0) {
            ProgressListener progressListener = listeners.get(url);
            if (progressListener != null) {
                return progressListener;
            }
        }
        return null;
    }

    public static void removeListener(String url) {
        if (!TextUtils.isEmpty(url)) {
            listeners.remove(url);
        }
    }

}
