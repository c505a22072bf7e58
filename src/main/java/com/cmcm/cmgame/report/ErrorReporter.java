package com.cmcm.cmgame.report;

/**
 * An ad SDK error: where it happened, the SDK's code and message.
 */
public class ErrorReporter {

    public static void reportError(String where, int code, String message) {
        ReportManager.getInstance().report("ad_error", "where", where, "code", code, "msg", message);
    }
}
