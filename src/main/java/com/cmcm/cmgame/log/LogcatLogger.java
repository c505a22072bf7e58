package com.cmcm.cmgame.log;

import android.util.Log;

import com.cmcm.cmgame.log.OpLog.LogFilter;
import com.cmcm.cmgame.log.OpLog.LogFilter.LogLevel;
import com.cmcm.cmgame.utils.PreferencesUtils;

/**
 * Filters each message through LogConfig and passes it on to OpLog.
 */
public class LogcatLogger extends DefaultLogger {

    /**
     * The config file is read once, when this class initializes, so later edits to logsetting are
     * not picked up.
     */
    private static LogFilter filter = new LogConfig();

    /**
     * Call once at startup to replace the no-op DefaultLogger.
     */
    public static void install() {
        setInstance(new LogcatLogger());
    }

    @Override
    public void debug(String tag, String message) {
        logInternal(LogLevel.DEBUG, tag, message);
    }

    @Override
    public void info(String tag, String message) {
        logInternal(LogLevel.INFO, tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        logInternal(LogLevel.WARN, tag, message);
    }

    @Override
    public void error(String tag, String message) {
        logInternal(LogLevel.ERROR, tag, message);
    }

    @Override
    public void infoWithThrowable(String tag, String message, Throwable t) {
        // The stack trace goes after a newline, so it reaches the same outputs as the message.
        info(tag, message + "\n" + Log.getStackTraceString(t));
    }

    @Override
    public void errorWithThrowable(String tag, String message, Throwable t) {
        error(tag, message + "\n" + Log.getStackTraceString(t));
    }

    public void logInternal(LogLevel level, String tag, String message) {
        int flags = computeFlags(level, tag);
        dispatch(level, tag, message, flags);
    }

    // Flag bits: 2 = console (logcat), 4 = file.
    public int computeFlags(LogLevel level, String tag) {
        // The preference overrides the filter and enables both outputs. OpLog still skips the file
        // if storage is not mounted.
        if (isWriteLogOpen()) {
            return 6;
        }
        // Without mounted storage nothing is logged, not even to logcat.
        if (!OpLog.storageMounted) {
            return 0;
        }
        int resultFlags = 0;
        if (filter.isFileLoggable(level, tag)) {
            resultFlags |= 4;
        }
        if (filter.isConsoleLoggable(level, tag)) {
            resultFlags |= 2;
        }
        return resultFlags;
    }

    public void dispatch(LogLevel level, String tag, String message, int flags) {
        // 6 means both bits. Flags of 0 send nothing.
        if ((flags & 6) == 6) {
            OpLog.log(level, tag, message, true, true);
        } else if ((flags & 2) == 2) {
            OpLog.log(level, tag, message, true, false);
        } else if ((flags & 4) == 4) {
            OpLog.log(level, tag, message, false, true);
        }
    }

    @Override
    public boolean isWriteLogOpen() {
        return PreferencesUtils.isWriteLogOpen();
    }

}
