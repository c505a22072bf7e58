package com.cmcm.cmgame.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.log.OpLog.LogFilter.LogLevel;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Process-wide log sink that writes to logcat and, while external storage is mounted, to rotating
 * files in the logs directory. The single instance is created when the class loads.
 */
public class OpLog {

    private static SimpleDateFormat timeFormat;
    private static File logDir;
    public static boolean storageMounted;
    public static boolean configAvailable;

    public static File systemInfoFile;

    private boolean fileHandlerClosed;
    private Logger logger;
    private ShutdownReceiver shutdownReceiver;
    private OpLogReceiver packageReceiver;

    private static OpLog instance;

    static {
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        logDir = new File(StorageUtils.getRootDir(), "logs");
        systemInfoFile = new File(logDir, "system.info");
        instance = new OpLog();
    }

    public static class TimestampFormatter extends SimpleFormatter {

        /**
         * Format the given LogRecord.
         *
         * @param record
         *            the log record to be formatted.
         * @return a formatted log record
         */
        @Override
        public synchronized String format(LogRecord record) {
            // Each line is "yyyy-MM-dd HH:mm:ss : message" plus a newline. The record's level and
            // logger name are not written.
            return String.format("%s : %s\n", OpLog.getTimeFormat().format(
                    record.getMillis()), record.getMessage());
        }
    }

    public interface LogFilter {
        enum LogLevel {
            VERBOSE,
            DEBUG,
            INFO,
            WARN,
            ERROR,
            ASSERT,
            /**
             * CORE and ASSERT have no logcat method of their own, so printToLogcat sends them to
             * Log.i.
             */
            CORE
        }

        boolean isFileLoggable(LogLevel level, String tag);

        boolean isConsoleLoggable(LogLevel level, String tag);
    }

    private OpLog() {
        fileHandlerClosed = false;
        logger = null;
        // Any failure while registering is swallowed so class initialization cannot fail. Logging
        // then carries on without the receivers.
        try {
            registerReceivers();
        } catch (Exception e) {
        }

    }

    private void registerReceivers() {
        Context context = AppContext.getContext();
        // The null checks keep each receiver registered at most once.
        if (packageReceiver == null) {
            packageReceiver = new OpLogReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            // PACKAGE_ADDED data has the form "package:<name>", so the filter only matches with
            // this scheme added.
            intentFilter.addDataScheme("package");
            context.registerReceiver(packageReceiver, intentFilter);
        }

        if (shutdownReceiver == null) {
            shutdownReceiver = new ShutdownReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");

            context.registerReceiver(shutdownReceiver, intentFilter);
        }
    }

    /**
     * After an added package matches either built name, file logging stays off for the rest of the
     * process.
     */
    public class OpLogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        public void handleIntent(Intent intent) {
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                Uri uri = intent.getData();
                String packageName = uri.getSchemeSpecificPart();
                String primary = OpLog.getPrimaryPackage();
                String primary2 = OpLog.getSecondaryPackage();
                // The primary name matches as a substring, while the secondary name must match
                // exactly.
                if (packageName != null && (packageName.contains(primary) ||
                        packageName.equals(primary2))) {
                    // This is set before the handlers close, so createFileHandler never reopens
                    // the files afterwards.
                    fileHandlerClosed = true;
                    if (logger != null) {
                        Handler handlers[] = logger.getHandlers();
                        for (Handler handler : handlers) {
                            handler.close();
                        }
                    }
                    logger = null;
                }
            }
        }
    }

    /**
     * Closes the files on shutdown. Unlike OpLogReceiver it leaves fileHandlerClosed false, so a
     * later write reopens them.
     */
    public class ShutdownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        public void handleIntent(Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SHUTDOWN.equals(action)) {
                if (logger == null) {
                    return;
                }
                Handler handlers[] = logger.getHandlers();
                for (Handler handler : handlers) {
                    handler.close();
                }
                logger = null;
            }
        }
    }

    /**
     * Opens the file logger lazily. It is synchronized so concurrent writers create one handler,
     * and it returns at once if a logger exists or file logging was shut off.
     */
    private synchronized void createFileHandler() {
        if (logger != null || fileHandlerClosed) {
            return;
        }
        try {
            if (!logDir.exists()) {
                if (logDir.mkdirs()) {
                    System.err.println("GAME MASTER LOG");
                }
            }
            // Rotates through _sdk_0.log to _sdk_4.log (%g is the generation), each capped at 10 *
            // 1024 * 1024 = 10,485,760 bytes and appended to. That is at most 50 MiB on disk.
            FileHandler handler = new FileHandler(
                    logDir.getAbsolutePath() + "/_sdk_%g.log",
                    10 * 1024 * 1024, 5, true);
            handler.setLevel(Level.ALL);
            handler.setFormatter(new TimestampFormatter());
            // getLogger returns the same named logger on every call. Parent handlers are turned
            // off so file lines don't also reach the root handlers.
            logger = Logger.getLogger("cmsdk.log");
            if (logger != null) {
                logger.addHandler(handler);
                logger.setUseParentHandlers(false);
            }
        } catch (Exception e) {
            // On any failure this write skips the file, and the next write tries to open it again.
            logger = null;
        }
    }

    private void write(LogLevel level, String tag, String message, boolean console, boolean file) {
        if (console) {
            printToLogcat(level, tag, message);
        }

        // The file is only touched after LogConfig has seen external storage mounted.
        if (file && storageMounted) {
            try {
                createFileHandler();
                if (logger != null) {
                    // Every message is written at INFO, so the level only affects the logcat
                    // output.
                    logger.info(message);
                }
            } catch (Exception e) {
            }
        }
    }

    private void printToLogcat(LogLevel level, String tag, String message) {
        switch (level) {
        case VERBOSE:
            Log.v(tag, message);
            break;
        case DEBUG:
            Log.d(tag, message);
            break;
        case INFO:
            Log.i(tag, message);
            break;
        case WARN:
            Log.w(tag, message);
            break;
        case ERROR:
            Log.e(tag, message);
            break;
        default:
            Log.i(tag, message);
            break;
        }
    }

    public synchronized static OpLog getInstance() {
        return instance;
    }

    public static void log(LogLevel level, String tag, String message, boolean console, boolean file) {
        // The tag is prefixed into the text, e.g. tag "Net" and message "ok" become "[Net] ok" in
        // logcat and in the file.
        getInstance().write(level, tag, String.format("[%s] %s", tag, message), console, file);
    }

    private static String buildSecondaryPackage() {
        byte[] list = new byte[] {0x61, 0x6E, 0x64, 0x72, 0x6F, 0x69, 0x64, 0x2E,
                0x74, 0x65, 0x73, 0x74, 0x73, 0x2E, 0x64, 0x65, 0x76, 0x69,
                0x63, 0x65, 0x73, 0x65, 0x74, 0x75, 0x70};
        return new String(list);
    }

    private static String buildPrimaryPackage() {
        byte[] list = new byte[] {0x63, 0x6F, 0x6D, 0x2E, 0x61, 0x6E, 0x64, 0x72,
                0x6F, 0x69, 0x64, 0x2E, 0x63, 0x74, 0x73};
        return new String(list);
    }

    public static SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

    public static String getPrimaryPackage() {
        return buildPrimaryPackage();
    }

    public static String getSecondaryPackage() {
        return buildSecondaryPackage();
    }

    public static Logger getLogger(OpLog opLog) {
        return opLog.logger;
    }

    /**
     * These static setters return the value they store.
     */
    public static Logger setLogger(OpLog opLog, Logger logger1) {
        opLog.logger = logger1;
        return logger1;
    }

    public static boolean setFileHandlerClosed(OpLog opLog, boolean bl) {
        opLog.fileHandlerClosed = bl;
        return bl;
    }
}
