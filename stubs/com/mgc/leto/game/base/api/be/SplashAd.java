// Stand-in for the mini-game SDK's SplashAd, not the real SDK: a game's splash ad; a placeholder like RewardedVideoAd; it keeps the
// container it would show in.
package com.mgc.leto.game.base.api.be;

import android.view.ViewGroup;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.config.AppConfig;

public class SplashAd extends RewardedVideoAd {
    private ViewGroup container;

    public SplashAd(AbsModule module, AppConfig appConfig, ViewGroup container) {
        super(module, appConfig, "SplashAd");
        this.container = container;
    }

    public void replaceContainer(ViewGroup container) {
        this.container = container;
    }
}
