package com.fz.code.repo.bean;

/**
 * Reward paid for a task report. status 1 means paid; currencyType 0 is coins, 1 is cash.
 */
public class JiliResult {

    private int status;
    private int currencyType;
    private float coin;

    public int getStatus() {
        return status;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public float getCoin() {
        return coin;
    }
}
