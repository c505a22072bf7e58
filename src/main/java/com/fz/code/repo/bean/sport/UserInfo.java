package com.fz.code.repo.bean.sport;

/**
 * The user as the reward screens show it: coin balance, cash balance, today's sign-in (1 done) and
 * the new-user flag (1 new).
 */
public class UserInfo {

    private float currency;
    private float totalMoney;
    private int isSignin;
    private int newPeopleStatus;

    public float getCurrency() {
        return currency;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public int getIsSignin() {
        return isSignin;
    }

    public int getNewPeopleStatus() {
        return newPeopleStatus;
    }
}
