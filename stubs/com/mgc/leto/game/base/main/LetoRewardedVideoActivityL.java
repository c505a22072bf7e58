// Stand-in for the mini-game SDK's LetoRewardedVideoActivityL, not the real SDK: the landscape player of an API video ad.
package com.mgc.leto.game.base.main;

import android.content.Context;
import android.os.Bundle;

import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;

public class LetoRewardedVideoActivityL extends LetoRewardedVideoActivity {
    public static void start(Context context, Bundle extras, AdConfig adConfig, MgcAdBean adBean) {
        start(context, LetoRewardedVideoActivityL.class, extras, adConfig, adBean);
    }
}
