package com.fz.code.repo.bean.sport;

/**
 * The new-user gift (newUserGift): status 1 once received; the coins, the extra coins of the
 * doubled claim, and the cash it pays.
 */
public class NewPeople1 {
    private int status;
    private float coin;
    private float doubleCoin;
    private float cash;

    public int getStatus() {
        return status;
    }

    public float getCoin() {
        return coin;
    }

    public float getDoubleCoin() {
        return doubleCoin;
    }

    public float getCash() {
        return cash;
    }
}
