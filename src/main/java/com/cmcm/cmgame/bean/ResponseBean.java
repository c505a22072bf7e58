package com.cmcm.cmgame.bean;

import java.util.Map;

/**
 * Answer of the game token request: code 0 is success, data maps channel to token.
 */
public class ResponseBean {
    private int code = -1;
    private String msg;
    private Map<String, GameTokenBean> data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, GameTokenBean> getData() {
        return data;
    }
}
