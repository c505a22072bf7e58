// Stand-in for the mini-game SDK's GameLevelTaskManager, not the real SDK: each game's upgrade tasks, and which of their levels were rewarded.
package com.mgc.leto.game.base.mgc;

import com.mgc.leto.game.base.mgc.bean.GameLevelResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLevelTaskManager {
    private static final Map<String, List<GameLevelResultBean>> tasks = new HashMap<>();

    public static synchronized void addGameTask(String appId, List<GameLevelResultBean> gameTasks) {
        tasks.put(appId, new ArrayList<>(gameTasks));
    }

    public static synchronized boolean isInited(String appId) {
        return tasks.containsKey(appId);
    }

    /** The tasks named in levels (task id to level reached) that have a level reached and not yet rewarded. */
    public static synchronized List<GameLevelResultBean> getGameRewardLevel(String appId, Map<String, Integer> levels) {
        List<GameLevelResultBean> result = new ArrayList<>();
        List<GameLevelResultBean> gameTasks = tasks.get(appId);
        if (gameTasks != null) {
            for (GameLevelResultBean task : gameTasks) {
                Integer level = levels.get(task.level_id);
                if (level != null && getRewardLevel(task, level) != null) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    /** The highest level of task up to level that is not yet rewarded, or null. */
    public static GameLevelResultBean.LevelReward getRewardLevel(GameLevelResultBean task, Integer level) {
        GameLevelResultBean.LevelReward best = null;
        if (level != null) {
            for (GameLevelResultBean.LevelReward reward : task.level_list) {
                if (!reward.rewarded && reward.level <= level && (best == null || reward.level > best.level)) {
                    best = reward;
                }
            }
        }
        return best;
    }

    public static synchronized void setGameLevelRewarded(String appId, GameLevelResultBean task, int levelListId) {
        for (GameLevelResultBean.LevelReward reward : task.level_list) {
            if (reward.level_list_id == levelListId) {
                reward.rewarded = true;
            }
        }
    }
}
