package com.cmcm.cmgame;

/**
 * Told the game page state: 1 started, 2 paused, 3 resumed, 4 closed.
 */
public interface IGameStateCallback {
    int STATE_START = 1;
    int STATE_PAUSE = 2;
    int STATE_RESUME = 3;
    int STATE_EXIT = 4;

    void gameStateCallback(int state);
}
