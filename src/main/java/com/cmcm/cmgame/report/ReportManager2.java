package com.cmcm.cmgame.report;

/**
 * Events of the "remove ads" entry: action 1 shown, 2 clicked.
 */
public class ReportManager2 {

    public static void report(byte action, byte source) {
        ReportManager.getInstance().report("remove_ad", "action", action, "source", source);
    }
}
