package app.image.progress;

/**
 * Runs on the main thread after ProgressSource posts it. It passes the body's URL, content length
 * and bytesRead to the body's callback. bytesRead is read when it runs, not when it was posted, so
 * it may already include later reads.
 */
public class ProgressNotifier implements Runnable {

    public final ProgressSource progressSource;

    public ProgressNotifier(ProgressSource progressSource) {
        this.progressSource = progressSource;
    }

    @Override
    public void run() {
        ProgressResponseBody.ProgressCallback listener = ProgressResponseBody.getListener(progressSource.responseBody);
        listener.onProgress(ProgressResponseBody.getUrl(progressSource.responseBody),
                progressSource.bytesRead, progressSource.responseBody.contentLength());
    }
}
