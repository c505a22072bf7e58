package com.fz.code.repo.bean.sport;

/**
 * A goods row of the shop. sigin and invitationNumber are the sign-in days and invited friends
 * needed for exchange, 0 when not needed.
 */
public class GoodsItem {

    private int id;
    private String route;
    private String goodsName;
    private int salesVolume;
    private int sigin;
    private int invitationNumber;

    public int getId() {
        return id;
    }

    public String getRoute() {
        return route;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public int getSigin() {
        return sigin;
    }

    public int getInvitationNumber() {
        return invitationNumber;
    }
}
