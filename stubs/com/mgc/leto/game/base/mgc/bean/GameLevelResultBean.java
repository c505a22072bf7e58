// Stand-in for the mini-game SDK's GameLevelResultBean, not the real SDK: one upgrade task of a game: the levels of level_id that pay coins.
package com.mgc.leto.game.base.mgc.bean;

import java.util.ArrayList;
import java.util.List;

public class GameLevelResultBean {
    public String level_id;
    public List<LevelReward> level_list = new ArrayList<>();

    public static class LevelReward {
        public int level_list_id;
        public int level;
        public int coins;
        public boolean rewarded;

        public int getCoins() { return coins; }
    }
}
