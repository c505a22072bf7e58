package com.cmcm.cmgame;

/**
 * Told the account payload after a login or token refresh, so the host can store it and give it
 * back later (restore).
 */
public interface IGameAccountCallback {
    void onGameAccount(String loginInfo);
}
