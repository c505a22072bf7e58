package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class GameDataHelper {

    public static GameInfo getGameInfoById(String gameId) {
        return GameAdSource.getGameInfo(gameId);
    }
}
