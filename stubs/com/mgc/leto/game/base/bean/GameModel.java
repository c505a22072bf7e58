// Stand-in for the mini-game SDK's GameModel, not the real SDK: a mini-game as the game lists give it.
package com.mgc.leto.game.base.bean;

public class GameModel {
    private int id;
    private String name;
    private String icon;
    private String version;
    private String deviceOrientation;
    private String play_num = "0";
    private String splash_pic;
    private String publicity;
    private String packageurl;
    private int classify;
    private int game_reward_type;
    private int classify_game_id;
    /** 1: the game shows the guess-you-like strip. */
    private int guess_you_like;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getVersion() {
        return version;
    }

    public String getDeviceOrientation() {
        return deviceOrientation;
    }

    public String getPlay_num() {
        return play_num;
    }

    public String getSplash_pic() {
        return splash_pic;
    }

    public String getPublicity() {
        return publicity;
    }

    public String getPackageurl() {
        return packageurl;
    }

    public int getClassify() {
        return classify;
    }

    public int getGame_reward_type() {
        return game_reward_type;
    }

    public int getClassify_game_id() {
        return classify_game_id;
    }

    public boolean isGuessYouLike() {
        return guess_you_like == 1;
    }
}
