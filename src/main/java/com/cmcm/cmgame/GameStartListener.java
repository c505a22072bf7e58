package com.cmcm.cmgame;

/**
 * Told the id of a game the user picked from a recommendation.
 */
public interface GameStartListener {
    void onGameStart(String gameId);
}
