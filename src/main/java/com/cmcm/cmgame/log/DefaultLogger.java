package com.cmcm.cmgame.log;

/**
 * No-op base logger that drops every call until setInstance installs a subclass such as
 * LogcatLogger.
 */
public class DefaultLogger {

    private static DefaultLogger instance = new DefaultLogger();

    /**
     * A null argument is ignored, so the current instance is never cleared.
     */
    public static void setInstance(DefaultLogger logger) {
        if (logger != null) {
            instance = logger;
        }
    }

    public static DefaultLogger getInstance() {
        return instance;
    }

    public void error(String tag, String message) {
    }

    public void errorWithThrowable(String tag, String message, Throwable t) {
    }

    public void info(String tag, String message) {
    }

    public void infoWithThrowable(String tag, String message, Throwable t) {
    }

    public void warn(String tag, String message) {
    }

    public void debug(String tag, String message) {
    }

    /**
     * Whether every message should go to both logcat and the log file.
     */
    public boolean isWriteLogOpen() {
        throw new RuntimeException();
    }
}
