package com.cmcm.cmgame.gamedata.request;

import com.cmcm.cmgame.bean.CommonRes;
import com.google.gson.annotations.SerializedName;

/**
 * A game-data answer: the status and its data.
 */
public class BaseResponse<T> {
    @SerializedName("resp_common")
    private CommonRes respCommon;
    @SerializedName("data")
    private T data;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public boolean isSuccessful() {
        return respCommon != null && respCommon.getRet() == 0;
    }

    public T getData() {
        return data;
    }
}
