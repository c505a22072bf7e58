// Stand-in for the mini-game SDK's GetUserCoinResultBean, not the real SDK: the user's coins.
package com.mgc.leto.game.base.mgc.bean;

public class GetUserCoinResultBean {
    private int coins;
    private int today_coins;
    private int today_receivable_coin;

    public int getCoins() { return coins; }

    public int getToday_coins() { return today_coins; }

    public int getToday_receivable_coin() { return today_receivable_coin; }
}
