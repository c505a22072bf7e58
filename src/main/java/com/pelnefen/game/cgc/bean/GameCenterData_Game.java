package com.pelnefen.game.cgc.bean;

import java.util.List;

/**
 * One game of the game centre as the game centre page shows it.
 */
public class GameCenterData_Game {
    private int id;
    private String name;
    private String icon;
    private String version;
    private String deviceOrientation;
    private int play_num;
    private String pic;
    private String publicity;
    private String packageurl;
    private int classify;
    private String backgroundcolor;
    private List<String> tags;
    private int game_type;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceOrientation(String deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPublicity(String publicity) {
        this.publicity = publicity;
    }

    public void setPackageurl(String packageurl) {
        this.packageurl = packageurl;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }
}
