package app.util;

import android.content.Context;
import android.util.Log;

import app.util2.AppContextHolder;
import app.util2.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Files of the report cache, and the step counter's trace file.
 */
public class FileUtils {

    /** Suffix added to a cached report each time its upload fails. */
    private static final String FAILED_MARK = ".f";

    /**
     * Whether a cached report is to be dropped: it is older than expirySeconds, or the cache holds
     * more than limit files and this one has failed before.
     */
    public static boolean isExpired(File file, int expirySeconds, int limit, int fileCount) {
        long age = System.currentTimeMillis() - file.lastModified();
        if (age > expirySeconds * 1000L) {
            return true;
        }
        return fileCount > limit && file.getName().endsWith(FAILED_MARK);
    }

    /** Marks a report whose upload failed (renamed with the failure suffix); it stays cached. */
    public static boolean markFailed(File file) {
        if (file.getName().endsWith(FAILED_MARK)) {
            return true;
        }
        return file.renameTo(new File(file.getParentFile(), file.getName() + FAILED_MARK));
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Appends a time-stamped line to step_log.txt in the app's files directory. */
    public static void writeTxtToFile(String text) {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(new File(context.getFilesDir(), "step_log.txt"), true);
            writer.write(DateUtils.getYearMonthDayHourMinute(System.currentTimeMillis()) + " " + text + "\n");
            writer.close();
        } catch (IOException e) {
            Log.e("FileUtils", "writeTxtToFile", e);
        }
    }
}
