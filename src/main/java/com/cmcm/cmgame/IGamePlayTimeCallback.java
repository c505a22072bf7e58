package com.cmcm.cmgame;

/**
 * Told, when a game page closes, how many seconds the game was played.
 */
public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
