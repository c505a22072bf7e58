/*
 * Wraps an OkHttp request body so that upload progress is reported while it is written. writeTo
 * routes the delegate's bytes through a counting sink. Each write posts the running byte count and
 * the total to a handler on the main looper, which passes them to the progress listener. Content
 * type and length come straight from the delegate.
 */
package e.n.a.a.a.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mgc.leto.game.base.bean.ProgressBean;
import com.mgc.leto.game.base.listener.IProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private RequestBody delegate;
    private IProgressListener listener;
    private BufferedSink countingSink;
    private ProgressHandler handler;

    public ProgressRequestBody(RequestBody delegate, IProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
        if (this.handler == null) {
            this.handler = new ProgressHandler();
        }

    }

    public MediaType contentType() {
        return this.delegate.contentType();
    }

    public long contentLength() throws IOException {
        return this.delegate.contentLength();
    }

    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made per call, so if writeTo runs again, the count restarts at
        // zero.
        this.countingSink = Okio.buffer(this.wrapSink(sink));

        this.delegate.writeTo(this.countingSink);
        // The buffered sink holds bytes until it is flushed. Without this, the last chunk would
        // neither reach the wrapped sink nor be counted.
        this.countingSink.flush();
    }

    private Sink wrapSink(BufferedSink sink) {
        return new ForwardingSink(sink) {
            public long bytesWritten = 0L;
            public long totalBytes = 0L;

            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is fetched on the first write. A length of 0 makes it be queried again
                // on every write, while -1 for an unknown length is kept.
                if (this.totalBytes == 0L) {
                    this.totalBytes = ProgressRequestBody.this.contentLength();
                }

                // Example: a 1000-byte body written as 400 then 600 bytes posts (400, 1000) and
                // then (1000, 1000).
                this.bytesWritten += byteCount;
                // Posting a message moves the listener call onto the main thread, whatever thread
                // the write runs on.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = new ProgressBean(this.bytesWritten, this.totalBytes);
                ProgressRequestBody.this.handler.sendMessage(msg);
            }
        };
    }

    /**
     * Main-looper handler that unpacks ProgressBean messages of type 1 and passes them to the
     * listener when one is set.
     */
    public class ProgressHandler extends Handler {
        public ProgressHandler() {
            super(Looper.getMainLooper());
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ProgressBean bean = (ProgressBean) msg.obj;
                    if (ProgressRequestBody.this.listener != null) {
                        ProgressRequestBody.this.listener.onProgressUpdate(bean.getProgress(), bean.getTotalBytesWritten(), bean.getTotalBytesExpectedToWrite());
                    }
                default:
            }
        }
    }
}
