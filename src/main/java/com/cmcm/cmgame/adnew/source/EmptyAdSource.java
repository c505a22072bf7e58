package com.cmcm.cmgame.adnew.source;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loader.EmptyAdLoader;

/**
 * The source that serves nothing: its loader passes straight on.
 */
public class EmptyAdSource extends AdSource {

    @Override
    public BaseAdLoader createLoader(Activity activity, AdConfig config, IAdListener listener, AdParams params) {
        return new EmptyAdLoader(activity, config, this, listener, params);
    }
}
