// Stand-in for the mini-game SDK's FullVideoAd, not the real SDK: a game's full-screen video ad; a placeholder like RewardedVideoAd.
package com.mgc.leto.game.base.api.be;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.config.AppConfig;

public class FullVideoAd extends RewardedVideoAd {
    public FullVideoAd(AbsModule module, AppConfig appConfig) {
        super(module, appConfig, "FullVideoAd");
    }
}
