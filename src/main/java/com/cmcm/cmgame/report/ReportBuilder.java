package com.cmcm.cmgame.report;

/**
 * A game page event: game name, action code and where it came from.
 */
public class ReportBuilder {
    private String gameName = "";
    private int action;
    private String source = "";

    public ReportBuilder setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public ReportBuilder setAction(int action) {
        this.action = action;
        return this;
    }

    public void report() {
        ReportManager.getInstance().report("game_action", "game_name", gameName, "action", action,
                "source", source);
    }

    public void reportAction(int action) {
        setAction(action).report();
    }

    /**
     * Action 2: a game picked from a list named source.
     */
    public void reportGameClick(String gameName, String source) {
        this.source = source;
        setGameName(gameName).setAction(2).report();
    }
}
