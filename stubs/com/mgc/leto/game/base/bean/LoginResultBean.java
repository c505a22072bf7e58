// Stand-in for the mini-game SDK's LoginResultBean, not the real SDK: the signed-in member.
package com.mgc.leto.game.base.bean;

public class LoginResultBean {
    private final String mem_id;
    private final String nickname;
    private final String portrait;
    private final int gender;

    public LoginResultBean(String mem_id, String nickname, String portrait, int gender) {
        this.mem_id = mem_id;
        this.nickname = nickname;
        this.portrait = portrait;
        this.gender = gender;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getGender() {
        return gender;
    }
}
