// Stand-in for the mini-game SDK's IMGCCoinDialogListener, not the real SDK: told when a coin dialog closes.
package com.mgc.leto.game.base.mgc.dialog;

public interface IMGCCoinDialogListener {
    void onExit(boolean taskActive, int addCoin);
}
