// Stand-in for the mini-game SDK's SmsSendRequestBean, not the real SDK: the body of a verification-code request.
package com.mgc.leto.game.base.bean;

public class SmsSendRequestBean {
    private String user_token;
    private String mobile;
    private String smstype;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
