package com.cmcm.cmgame;

/**
 * Told which game the user picked, and where (the page).
 */
public interface IAppCallback {
    void gameClickCallback(String gameId, String type);
}
