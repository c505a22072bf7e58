// Stand-in for the mini-game SDK's IVideoAdListener, not the real SDK: the lifecycle of one video ad.
package com.mgc.leto.game.base.be;

import com.mgc.leto.game.base.sdk.LetoAdInfo;

public interface IVideoAdListener extends IAdListener {
    void onVideoStart(LetoAdInfo adInfo);

    void onVideoPause(LetoAdInfo adInfo);

    void onVideoComplete(LetoAdInfo adInfo);

    void onVideoCache(LetoAdInfo adInfo);

    void onVideoSkip(LetoAdInfo adInfo);
}
