// Stand-in for the mini-game SDK's IAdListener, not the real SDK: the lifecycle of one ad.
package com.mgc.leto.game.base.be;

import com.mgc.leto.game.base.sdk.LetoAdInfo;

public interface IAdListener {
    void onAdLoaded(LetoAdInfo adInfo, int count);

    void onPresent(LetoAdInfo adInfo);

    void onClick(LetoAdInfo adInfo);

    void onDismissed(LetoAdInfo adInfo);

    void onFailed(LetoAdInfo adInfo, String message);

    void onStimulateSuccess(LetoAdInfo adInfo);
}
