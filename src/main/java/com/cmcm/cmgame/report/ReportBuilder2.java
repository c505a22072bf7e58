package com.cmcm.cmgame.report;

/**
 * Quit dialog events: event 1 shown, 2 recommended game picked, 3 quit, 4 cancel; dialog type 1
 * list, 2 grid, 3 recommend grid.
 */
public class ReportBuilder2 {
    private byte eventType;
    private byte dialogType;
    private int position;
    private String gameName = "";
    private byte source;

    public ReportBuilder2 setEventType(byte eventType) {
        this.eventType = eventType;
        return this;
    }

    public ReportBuilder2 setDialogType(byte dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public ReportBuilder2 setPosition(int position) {
        this.position = position;
        return this;
    }

    public ReportBuilder2 setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public ReportBuilder2 setSource(byte source) {
        this.source = source;
        return this;
    }

    public void report() {
        ReportManager.getInstance().report("quit_dialog", "event", eventType, "dialog_type", dialogType,
                "position", position, "game_name", gameName, "source", source);
    }

    public void reportDialog(byte eventType, byte dialogType, String gameName, byte source) {
        setEventType(eventType).setDialogType(dialogType).setGameName(gameName).setSource(source).report();
    }
}
