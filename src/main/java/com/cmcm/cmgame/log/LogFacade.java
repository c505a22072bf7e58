package com.cmcm.cmgame.log;

/**
 * Static entry point. Each call is sent to whichever DefaultLogger is installed at that moment, so
 * swapping loggers takes effect on the next call.
 */
public class LogFacade {

    public static void debug(String tag, String message) {
        DefaultLogger.getInstance().debug(tag, message);
    }

    public static void info(String tag, String message) {
        DefaultLogger.getInstance().info(tag, message);
    }

    public static void warn(String tag, String message) {
        DefaultLogger.getInstance().warn(tag, message);
    }

    public static void error(String tag, String message) {
        DefaultLogger.getInstance().error(tag, message);
    }

    public static void infoWithThrowable(String tag, String message, Throwable e) {
        DefaultLogger.getInstance().infoWithThrowable(tag, message, e);
    }

    public static void errorWithThrowable(String tag, String message, Throwable e) {
        DefaultLogger.getInstance().errorWithThrowable(tag, message, e);
    }
}
