package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The game list of the app, from get_game_info.
 */
public class CmGameSdkInfo {
    @SerializedName("gameList")
    private List<GameInfo> gameList = new ArrayList<>();
    private transient boolean fromRemote;

    public List<GameInfo> getGameList() {
        return gameList == null ? new ArrayList<>() : gameList;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
