// Stand-in for the mini-game SDK's IPreloadEventListener, not the real SDK: events of one ad preload (the app's AdPreloader2).
package com.mgc.leto.game.base.be;

import ad.cache.preload.AdPreloader2;

public interface IPreloadEventListener {
    void onPreloadSuccess(AdPreloader2 preloader);

    void onPreloadFailed(AdPreloader2 preloader);

    void onPreloadVideoCacheStarted(AdPreloader2 preloader);

    void onPreloadVideoCacheProgress(AdPreloader2 preloader, int progress);

    void onPreloadVideoCacheCompleted(AdPreloader2 preloader);

    void onPreloadVideoCacheFailed(AdPreloader2 preloader);
}
