package com.cmcm.cmgame.adnew.source;

import android.app.Activity;
import android.content.Context;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;

/**
 * An ad network: it is set up once with the app's info and makes the loader for each config.
 */
public abstract class AdSource {

    public void initConfig(Context context, CmGameAppInfo appInfo) {
    }

    public abstract BaseAdLoader createLoader(Activity activity, AdConfig config, IAdListener listener,
                                              AdParams params);
}
