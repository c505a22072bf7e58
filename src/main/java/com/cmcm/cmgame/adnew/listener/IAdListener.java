package com.cmcm.cmgame.adnew.listener;

/**
 * What a caller of an ad loader chain hears.
 */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String errorMsg, int code, String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onSkip();

    void onCountdownFinish();

    void onRewardFinish();
}
