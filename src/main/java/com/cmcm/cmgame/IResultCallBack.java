package com.cmcm.cmgame;

/**
 * One game token request: exactly one of token or error is set.
 */
public interface IResultCallBack {
    void onResult(String token, String error);
}
