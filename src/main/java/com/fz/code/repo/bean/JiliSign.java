package com.fz.code.repo.bean;

/**
 * Daily sign-in answer. status 1 means signed in now and paid coin; status 2 carries the reason in
 * mess (for example, already signed in today).
 */
public class JiliSign {

    private int status;
    private int currencyType;
    private float coin;
    private String mess;

    public int getStatus() {
        return status;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public float getCoin() {
        return coin;
    }

    public String getMess() {
        return mess;
    }
}
