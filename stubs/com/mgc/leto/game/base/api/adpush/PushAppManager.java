// Stand-in for the mini-game SDK's PushAppManager, not the real SDK: app-activation ads. No ad server is reached, so none is ever available.
package com.mgc.leto.game.base.api.adpush;

import android.content.Context;

import com.mgc.leto.game.base.be.bean.mgc.PushAdBean;

public class PushAppManager {
    private static final PushAppManager INSTANCE = new PushAppManager();

    public static PushAppManager getInstance() {
        return INSTANCE;
    }

    public PushAdBean getActivityPushAd(Context context) {
        return null;
    }
}
