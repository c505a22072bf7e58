// Stand-in for the mini-game SDK's ILetoExitListener, not the real SDK.
package com.mgc.leto.game.base.interfaces;

public interface ILetoExitListener {
    void onExit(long playTime);
}
