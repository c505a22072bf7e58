// Stand-in for the mini-game SDK's ILetoGameContainer, not the real SDK: a container that runs a game.
package com.mgc.leto.game.base.interfaces;

public interface ILetoGameContainer extends ILetoContainer {
    void pauseContainer();

    void resumeContainer();

    void handleCommand(int command);
}
