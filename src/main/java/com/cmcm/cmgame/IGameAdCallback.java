package com.cmcm.cmgame;

/**
 * Told each ad action inside the game pages: adType 1 reward video, 2 full screen video, 3
 * interstitial, 4 banner; adAction as the ad report codes (1 show, 2 click ...).
 */
public interface IGameAdCallback {
    void onGameAdAction(String gameId, int adType, int adAction, String adChannel);
}
