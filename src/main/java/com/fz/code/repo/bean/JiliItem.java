package com.fz.code.repo.bean;

/**
 * One row of the reward task list. status: 1 to do, 2 reward ready, 3 and 4 done. currencyType 0
 * pays coin as coins, 1 as cash.
 */
public class JiliItem {

    private int id;
    private String code;
    private String name;
    private String description;
    private int taskProgress;
    private int taskValue;
    private int currencyType;
    private float coin;
    private int status;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    public int getTaskValue() {
        return taskValue;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public float getCoin() {
        return coin;
    }

    public int getStatus() {
        return status;
    }
}
