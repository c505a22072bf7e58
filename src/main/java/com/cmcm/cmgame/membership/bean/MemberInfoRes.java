package com.cmcm.cmgame.membership.bean;

import com.cmcm.cmgame.bean.CommonRes;
import com.google.gson.annotations.SerializedName;

/**
 * The user's membership: VIP or not, its level and end time (epoch seconds).
 */
public class MemberInfoRes {
    @SerializedName("resp_common")
    private CommonRes respCommon;
    @SerializedName("is_vip")
    private boolean vip;
    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("end_time")
    private long endTime;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public boolean isVip() {
        return vip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getEndTime() {
        return endTime;
    }
}
