package app.report;

import android.content.Context;

import app.device.DataRecord;
import app.util.AppLogger;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's reports, queued as files in the report directory (one JSON line each: the record's key
 * as "table", its version and its values) and sent by the Uploader in gzipped batches.
 */
public final class ReportQueue {
    private static final AtomicInteger sequence = new AtomicInteger();

    private ReportQueue() {
    }

    public static File getDirectory(Context context) {
        return new File(context.getFilesDir(), "report");
    }

    /** Queues one report and starts the upload of the directory. */
    public static void add(Context context, DataRecord record) {
        File dir = getDirectory(context);
        dir.mkdirs();
        try {
            JSONObject json = new JSONObject();
            json.put("table", record.key);
            json.put("version", record.version);
            for (String key : record.values.keySet()) {
                json.put(key, record.values.get(key));
            }
            File file = new File(dir, System.currentTimeMillis() + "_" + sequence.incrementAndGet());
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write((json + "\n").getBytes(Charset.forName("UTF-8")));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            return;
        }
        flush(context);
    }

    /** Starts the upload of what the directory holds (at start: reports left from an earlier run). */
    public static void flush(Context context) {
        File dir = getDirectory(context);
        String[] names = dir.list();
        if (names == null || names.length == 0) {
            return;
        }
        Uploader uploader = Uploader.getInstance();
        if (uploader.executor != null) {
            uploader.uploadDirectory(dir, null);
        }
    }
}
