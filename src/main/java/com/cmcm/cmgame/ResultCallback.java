package com.cmcm.cmgame;

/**
 * The end of an account request: success, else a message.
 */
public interface ResultCallback {
    void onResult(Boolean success, String errorMsg);
}
