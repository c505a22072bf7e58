// Stand-in for the mini-game SDK's LetoScene, not the real SDK: where a game was opened from.
package com.mgc.leto.game.base;

public enum LetoScene {
    DEFAULT, GUESS_YOU_LIKE
}
