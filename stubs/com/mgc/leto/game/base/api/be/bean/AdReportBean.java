// Stand-in for the mini-game SDK's AdReportBean, not the real SDK: one ad report.
package com.mgc.leto.game.base.api.be.bean;

import android.content.Context;

import com.mgc.leto.game.base.login.LoginManager;

public class AdReportBean {
    private final String userId;
    private int action;
    private String adPosId;
    private int adType;
    private int origin;
    private String gameId;
    private String ckey;
    private boolean preload;

    public AdReportBean(Context context) {
        userId = LoginManager.getUserId(context);
    }

    public void setAction(int action) { this.action = action; }

    public void setAdPosId(String adPosId) { this.adPosId = adPosId; }

    public void setAdType(int adType) { this.adType = adType; }

    public void setOrigin(int origin) { this.origin = origin; }

    public void setGameId(String gameId) { this.gameId = gameId; }

    public void setCkey(String ckey) { this.ckey = ckey; }

    public void setPreload(boolean preload) { this.preload = preload; }
}
