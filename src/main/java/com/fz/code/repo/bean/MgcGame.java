package com.fz.code.repo.bean;

/**
 * A game of the mini-game center; its id is the app id the game SDK opens.
 */
public class MgcGame {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
