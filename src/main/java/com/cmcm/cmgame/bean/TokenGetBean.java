package com.cmcm.cmgame.bean;

import java.util.List;

/**
 * Body of the game token request: the account token and the channels whose game tokens are wanted.
 */
public class TokenGetBean {
    private String app_id;
    private String token;
    private List<String> channel_id;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannel_id(List<String> channel_id) {
        this.channel_id = channel_id;
    }
}
