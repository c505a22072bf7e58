package com.cmcm.cmgame.ad;

public interface AdShowListener {
    void onAdShow();
}
