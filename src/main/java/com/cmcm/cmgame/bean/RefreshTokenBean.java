package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenBean {
    @SerializedName("resp_common")
    private CommonRes respCommon;
    @SerializedName("token")
    private String refreshToken;
    @SerializedName("restore_payload")
    private String restorePayload;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRestorePayload() {
        return restorePayload;
    }
}
