// Stand-in for the mini-game SDK's ILetoContainerProvider, not the real SDK: a screen that owns a container.
package com.mgc.leto.game.base.interfaces;

public interface ILetoContainerProvider {
    ILetoGameContainer getLetoContainer();
}
