// Stand-in for the mini-game SDK's GameCenterData, not the real SDK: one group of the game centre. Its games are the app's
// app.ranking.model.GameDetail, kept untyped here.
package com.ledong.lib.minigame.bean;

import java.util.List;

public class GameCenterData {
    private int id;
    private String name;
    private int compact;
    private String styleCode;
    private List gameList;

    public void setId(int id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public int getCompact() { return compact; }

    public void setCompact(int compact) { this.compact = compact; }

    public void setStyleCode(String styleCode) { this.styleCode = styleCode; }

    public List getGameList() { return gameList; }

    public void setGameList(List gameList) { this.gameList = gameList; }
}
