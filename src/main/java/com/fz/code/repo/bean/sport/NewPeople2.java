package com.fz.code.repo.bean.sport;

/**
 * What the claimed new-user gift paid (receiveNewUserReward): coins and cash.
 */
public class NewPeople2 {
    private float coin;
    private float cash;

    public float getCoin() {
        return coin;
    }

    public float getCash() {
        return cash;
    }
}
