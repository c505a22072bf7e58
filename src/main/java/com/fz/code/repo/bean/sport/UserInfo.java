package com.fz.code.repo.bean.sport;

/**
 * The user as the reward screens show it: coin balance, cash balance, today's sign-in (1 done),
 * the new-user gift (1 received) and the code others enter to name this user as their inviter.
 */
public class UserInfo {

    private float currency;
    private float totalMoney;
    private int isSignin;
    private int newPeopleStatus;
    private String shareCode;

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

    public String getShareCode() {
        return shareCode;
    }
}
