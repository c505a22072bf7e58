package com.cmcm.cmgame.admanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.cmcm.cmgame.ad.express.ExpressBannerAd;
import com.cmcm.cmgame.gamedata.GameDataConfig;

/**
 * The ad of a quit dialog: the template banner loaded into the dialog's container, released with
 * the dialog.
 */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();
    private ExpressBannerAd bannerAd;

    public static AdManager2 getInstance() {
        return instance;
    }

    public void loadAd(ViewGroup container, String gameId, String reportTag) {
        Activity activity = findActivity(container.getContext());
        if (activity == null) {
            return;
        }
        release();
        bannerAd = new ExpressBannerAd(activity);
        bannerAd.setContainer(container);
        bannerAd.loadAd(GameDataConfig.getExpressBannerId(), reportTag, gameId);
    }

    public void release() {
        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
