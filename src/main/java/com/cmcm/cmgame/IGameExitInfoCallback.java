package com.cmcm.cmgame;

/**
 * Told, when a game page closes, a JSON text: game id and seconds played.
 */
public interface IGameExitInfoCallback {
    void gameExitInfoCallback(String exitInfo);
}
