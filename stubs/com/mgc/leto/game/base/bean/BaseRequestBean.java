// Stand-in for the mini-game SDK's BaseRequestBean, not the real SDK: the common request body.
package com.mgc.leto.game.base.bean;

public class BaseRequestBean {
    private String app_id;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
