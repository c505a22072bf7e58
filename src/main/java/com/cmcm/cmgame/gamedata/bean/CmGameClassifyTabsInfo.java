package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The lobby's sections (e.g. hot, new), each a title and its game ids, from get_style3_tabs.
 */
public class CmGameClassifyTabsInfo {
    @SerializedName("tabs")
    private List<Tab> tabs = new ArrayList<>();
    private transient boolean fromRemote;

    public List<Tab> getTabs() {
        return tabs == null ? new ArrayList<>() : tabs;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    public static class Tab {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("gameIds")
        private List<String> gameIds = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getGameIds() {
            return gameIds == null ? new ArrayList<>() : gameIds;
        }
    }
}
