// Stand-in for the mini-game SDK's PassLevelGift, not the real SDK: the reward for passing a level.
package com.mgc.leto.game.base.mgc.bean;

public class PassLevelGift {
    private int pass_id;
    private int pass_value;
    private int coins;
    private int coins_multiple;

    public int getPass_id() { return pass_id; }

    public int getPass_value() { return pass_value; }

    public int getCoins() { return coins; }

    public int getCoins_multiple() { return coins_multiple; }
}
