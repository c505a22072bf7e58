package com.fz.code.repo.bean;

import java.util.List;

/**
 * A category of the mini-game center. Its id is the lid asked for in the game list.
 */
public class MgcCategory {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Payload of the game center content: its first entry holds the categories shown.
     */
    public static class Content {

        private List<Center> gameCenterData;

        public List<Center> getGameCenterData() {
            return gameCenterData;
        }
    }

    public static class Center {

        private List<MgcCategory> categoryList;

        public List<MgcCategory> getCategoryList() {
            return categoryList;
        }
    }
}
