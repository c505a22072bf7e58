package app.image.progress;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Counts bytes as they pass through the wrapped source. After each read that adds bytes, it posts
 * a ProgressNotifier to the main thread, provided the body has a callback.
 */
public class ProgressSource extends ForwardingSource {

    public final ProgressResponseBody responseBody;

    public long bytesRead;
    public long lastReported;

    public ProgressSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // End of stream returns -1, which must not be added to the total.
        bytesRead += read == -1 ? 0 : read;
        // Comparing with lastReported skips posting when a read adds nothing, such as the final -1
        // read, so the callback does not receive a repeated total.
        if (ProgressResponseBody.getListener(responseBody) != null && lastReported != bytesRead) {
            lastReported = bytesRead;
            ProgressResponseBody.getMainHandler().post(new ProgressNotifier(this));
        }
        return read;
    }
}
