package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The status part of every SDK server answer: ret 0 is success.
 */
public class CommonRes {
    @SerializedName("ret")
    private int ret;
    @SerializedName("msg")
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
