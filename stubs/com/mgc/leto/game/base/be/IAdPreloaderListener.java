// Stand-in for the mini-game SDK's IAdPreloaderListener, not the real SDK: events of the ad cache.
package com.mgc.leto.game.base.be;

import ad.cache.preload.AdPreloader2;

public interface IAdPreloaderListener {
    void onAdCacheFetched(AdPreloader2 cache);

    void onAdCacheLoaded(AdPreloader2 cache);

    void onAdCacheFailed(AdPreloader2 cache);

    void onVideoAdCacheStarted(AdPreloader2 cache);

    void onVideoAdCacheProgress(AdPreloader2 cache, int progress);

    void onVideoAdCacheCompleted(AdPreloader2 cache);

    void onVideoAdCacheFailed(AdPreloader2 cache);
}
