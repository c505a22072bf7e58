package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One game of the game-data host's list. An empty instance pads grids.
 */
public class GameInfo {
    @SerializedName("gameId")
    private String gameId = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("iconUrl")
    private String iconUrl = "";
    @SerializedName("iconUrlSquare")
    private String iconUrlSquare = "";
    @SerializedName("slogan")
    private String slogan = "";
    @SerializedName("typeTagList")
    private List<String> typeTagList = new ArrayList<>();
    /**
     * The H5 page the game runs in.
     */
    @SerializedName("h5Url")
    private String gameUrl = "";
    /**
     * How many people play the game, as the game-data host counts them.
     */
    @SerializedName("playNumbers")
    private int playNumbers;
    @SerializedName("h5Extend")
    private H5Extend h5Extend;
    /**
     * 0 a game row, 100 a section title row (name holds the title). Local only.
     */
    private transient int showType;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The square icon; the plain icon when the game has none.
     */
    public String getIconUrlSquare() {
        return iconUrlSquare == null || iconUrlSquare.isEmpty() ? iconUrl : iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<String> getTypeTagList() {
        return typeTagList == null ? new ArrayList<>() : typeTagList;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getPlayNumbers() {
        return playNumbers;
    }

    public H5Extend getH5Extend() {
        return h5Extend;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * The game's own ad ids; empty ones fall back to the SDK's defaults.
     */
    public static class H5Extend {
        @SerializedName("rewardVideoID")
        private String rewardVideoID;
        @SerializedName("fullVideoID")
        private String fullVideoID;
        @SerializedName("expressInteractionID")
        private String expressInteractionID;

        public String getRewardVideoID() {
            return rewardVideoID;
        }

        public String getFullVideoID() {
            return fullVideoID;
        }

        public String getExpressInteractionID() {
            return expressInteractionID;
        }
    }
}
