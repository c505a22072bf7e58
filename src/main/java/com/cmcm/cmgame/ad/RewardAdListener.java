package com.cmcm.cmgame.ad;

/**
 * Events of a reward (or substitute full screen) video, and the ad network that serves it.
 */
public interface RewardAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdPlayComplete();

    void onAdError();

    void onSkippedVideo();

    void setAdChannel(String channel);
}
