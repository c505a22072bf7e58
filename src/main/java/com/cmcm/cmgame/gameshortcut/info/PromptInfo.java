/*
 * Mutable record of one game's shortcut prompt, a game id, last time and count, matching the
 * columns that ShortcutDatabase reads and writes.
 */
package com.cmcm.cmgame.gameshortcut.info;

/**
 * 快捷方式引导提示记录
 */
public class PromptInfo {
    private String gameId;
    private long lastTime;
    private int count;

    public PromptInfo() {}

    public String getGameId() {
        return gameId;
    }

    public int getCount() {
        return count;
    }


    public long getLastTime() {
        return lastTime;
    }

    /**
     * The time argument is stored as lastTime.
     */
    public PromptInfo(String gameId, long time, int count) {
        this.gameId = gameId;
        this.lastTime = time;
        this.count = count;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
