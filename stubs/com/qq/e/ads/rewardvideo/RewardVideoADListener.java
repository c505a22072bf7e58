/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    /** The SDK's form; it hands on to the form without arguments, which other callers implement. */
    default void onReward(Map<String, Object> map) {
        onReward();
    }

    default void onReward() {
    }

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
