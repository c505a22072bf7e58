package com.cmcm.cmgame.adnew.loaderfactory;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loader.EmptyAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;

public class LoaderFactory {

    /**
     * The source's loader for the config; a source that makes none gives an EmptyAdLoader, which
     * passes on to the next.
     */
    public static BaseAdLoader createLoader(Activity activity, AdConfig config, AdSource source,
                                            IAdListener listener, AdParams params) {
        BaseAdLoader loader = source.createLoader(activity, config, listener, params);
        return loader != null ? loader : new EmptyAdLoader(activity, config, source, listener, params);
    }
}
