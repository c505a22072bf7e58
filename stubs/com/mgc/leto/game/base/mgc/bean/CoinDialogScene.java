// Stand-in for the mini-game SDK's CoinDialogScene, not the real SDK: why a coin dialog shows; statistics take its codes.
package com.mgc.leto.game.base.mgc.bean;

import java.util.Locale;

public enum CoinDialogScene {
    PASS_LEVEL, GAME_UPGRADE, SCENE_EVENT, SCENE_LOCAL_LIMIT, ROOKIE_LOCAL_LIMIT, BUBBLE, PLAY_GAME_LOCAL, PLAY_GAME_LOCAL_EXIT;

    /** The scene's code; 100 higher when the coins come with a video. */
    public static int getScene(CoinDialogScene scene, boolean withVideo) {
        return scene.ordinal() + (withVideo ? 100 : 0);
    }

    public static int getVideoScene(CoinDialogScene scene) {
        return scene.ordinal();
    }

    public static String getBenefitTypeByScene(CoinDialogScene scene) {
        return scene.name().toLowerCase(Locale.ROOT);
    }
}
