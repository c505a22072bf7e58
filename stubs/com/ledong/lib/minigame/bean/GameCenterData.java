// Stand-in for the mini-game SDK's GameCenterData, not the real SDK: one group of the game centre; its games are the app's
// app.ranking.model.GameDetail.
package com.ledong.lib.minigame.bean;

import java.util.List;

import app.ranking.model.GameDetail;

public class GameCenterData {
    private int id;
    private String name;
    private int compact;
    private String styleCode;
    private List<GameDetail> gameList;

    public void setId(int id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public int getCompact() { return compact; }

    public void setCompact(int compact) { this.compact = compact; }

    public void setStyleCode(String styleCode) { this.styleCode = styleCode; }

    public List<GameDetail> getGameList() { return gameList; }

    public void setGameList(List<GameDetail> gameList) { this.gameList = gameList; }
}
