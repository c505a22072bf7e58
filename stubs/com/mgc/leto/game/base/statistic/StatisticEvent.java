// Stand-in for the mini-game SDK's StatisticEvent, not the real SDK: statistics events; callers send their ordinal.
package com.mgc.leto.game.base.statistic;

public enum StatisticEvent {
    LETO_INGAMEAD_REQUEST,
    LETO_HIGH_COIN_GOT,
    LETO_BENEFITS_TAKE_GAME_COIN,
    LETO_BENEFITS_VIEW_VIDEO_DRAWCASH_COIN,
    LETO_BENEFITS_SCENE_RED_PACK_DIALOG_SHOW,
    LETO_BENEFITS_SCENE_RED_PACK_DIALOG_CLICK_GET_COIN,
    LETO_BENEFITS_SCENE_RED_PACK_DIALOG_ABORT
}
