package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the guest, auth and phone login requests.
 */
public class LoginInfoBean {
    @SerializedName("resp_common")
    private CommonRes respCommon;
    @SerializedName("user_info")
    private UserInfoBean userInfo;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
