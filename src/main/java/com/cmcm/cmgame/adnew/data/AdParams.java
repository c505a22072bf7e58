/*
 * Optional per-request data (game id, game name, banner container) passed to every loader in a
 * chain. Setters return this so calls can be chained. BaseAdLoader reads it behind null checks,
 * and unset fields stay null.
 */
package com.cmcm.cmgame.adnew.data;

import android.view.ViewGroup;

public class AdParams {
    private String gameId;
    private String gameName;
    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public AdParams setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
        return this;
    }

    public AdParams setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public AdParams setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }
}
