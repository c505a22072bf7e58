// Stand-in for the mini-game SDK's PreAddCoinResultBean, not the real SDK: coins granted ahead of adding them, with the token that adds them.
package com.mgc.leto.game.base.mgc.bean;

public class PreAddCoinResultBean {
    private int add_coins;
    private int coins_multiple;
    private String coins_token;

    public int getAdd_coins() { return add_coins; }

    public int getCoins_multiple() { return coins_multiple; }

    public String getCoins_token() { return coins_token; }
}
