package app.ranking.model;

import com.ledong.lib.minigame.bean.GameCenterData;

import java.util.List;

/**
 * The game centre as saved by saveGameCenterDataToLocal: its groups of games.
 */
public class GameCenterState {
    private List<GameCenterData> gameCenterData;

    public List<GameCenterData> getGameCenterData() {
        return gameCenterData;
    }
}
