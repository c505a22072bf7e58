/*
 * Holds the image, title, game link and shortcut id of one game, fixed at construction; the dialog
 * uses the image for its views and icon, the title for labels and reports, and the id to name the
 * shortcut.
 */
package com.cmcm.cmgame.gameshortcut.info;

import android.text.TextUtils;

public class ShortcutGameInfo {
    private String imageUrl; // 图片地址
    private String gameUrl;
    private String title;
    private String shortcutId;

    public ShortcutGameInfo(String imageUrl, String title, String gameUrl, String shortcutId) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.gameUrl = gameUrl;
        this.shortcutId = shortcutId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getTitle() {
        return title;
    }


    public String getShortcutId() {
        return shortcutId;
    }


    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(gameUrl)
                && !TextUtils.isEmpty(shortcutId)
                && gameUrl.contains("cfgame://game?game_id=");
    }

}
