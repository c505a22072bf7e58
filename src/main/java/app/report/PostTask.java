/*
 * Runnable that posts one payload to the uploader's base URL plus /c/v2/ and reports the outcome
 * to the given callback.
 */
package app.report;

import app.callback.ResultCallback;

public final class PostTask implements Runnable {
    private final Uploader uploader;
    private final byte[] data;
    private final ResultCallback callback;

    public PostTask(Uploader uploader, byte[] data, ResultCallback callback) {
        this.uploader = uploader;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Uploader.post(Uploader.getBaseUrl(uploader) + "/c/v2/", this.data, this.callback);
    }
}
