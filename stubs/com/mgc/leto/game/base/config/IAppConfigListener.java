// Stand-in for the mini-game SDK's IAppConfigListener, not the real SDK.
package com.mgc.leto.game.base.config;

public interface IAppConfigListener {
    void onAppConfigUpdated();
}
