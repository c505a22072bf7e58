package app.report;

import android.content.Context;

import app.device.DataRecord;
import app.device.DeviceInfo2;
import app.util.AppLogger;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's reports, queued as files in the report directory (one JSON line each: the record's key
 * as "table", its version and its values) and sent by the Uploader in gzipped batches. The app
 * starts it after the privacy consent (FzApplication.initClientAnalytics).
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
        Uploader uploader = Uploader.getInstance();
        if (uploader.executor != null) {
            uploader.uploadDirectory(dir, null);
        }
    }

    /**
     * Queues the device report (DeviceInfo2's fields), which starts the upload of the directory
     * with what earlier runs left in it.
     */
    public static void start(Context context) {
        DataRecord record = new DataRecord();
        record.key = "device";
        record.version = 1;
        record.values = new DeviceInfo2(context).toContentValues();
        add(context, record);
    }
}
