package com.cmcm.cmgame.report;

/**
 * The account requests' name for ReportLogger.
 */
public class RequestErrorReporter extends ReportLogger {
}
