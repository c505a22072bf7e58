// Stand-in for the mini-game SDK's ILetoContainer, not the real SDK: what a running mini-game's host offers.
package com.mgc.leto.game.base.interfaces;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.mgc.leto.game.base.config.AppConfig;

public interface ILetoContainer {
    AppConfig getAppConfig();

    Context getLetoContext();

    ViewGroup getAdContainer();

    String getRunningGameId();

    Rect getMenuButtonBoundingClientRect();

    void notifyServiceSubscribeHandler(String event, String data, int webviewId);

    void killContainer();
}
