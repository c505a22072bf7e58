package com.cmcm.cmgame.report;

import com.cmcm.cmgame.log.LogFacade;

/**
 * A failed SDK request: which request (1 guest login, 2 token refresh, 3 game token, 4 auth login),
 * the kind of failure (1 refused, 2 empty data, 3 error), its text, the request and the answer.
 */
public class ReportLogger {

    public void report(int requestType, int errorType, String message, String request, String response) {
        LogFacade.warn("gamesdk_request_error", requestType + "/" + errorType + " " + message + " " + response);
        ReportManager.getInstance().report("request_error", "request", requestType, "error", errorType,
                "msg", message, "request_body", request, "response", response);
    }
}
