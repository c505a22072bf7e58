package com.cmcm.cmgame.utils;

/**
 * The page view a game runs in, as FirstPacketUtil drives it.
 */
public interface IWebView {
    void loadUrl(String url);
}
