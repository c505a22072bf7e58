/*
 * Lazily created, process-wide map from source name to AdSource, filled once in the constructor.
 * AdLoaderChain looks names up here and drops any config whose name is absent. Two sources are
 * always registered, and a third only when an app id is configured and its class can be loaded by
 * name.
 */
package com.cmcm.cmgame.adnew;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.source.CsjAdSource;
import com.cmcm.cmgame.adnew.source.EmptyAdSource;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.utils.AppContext;

import java.util.HashMap;
import java.util.Map;

public class AdSourceRegistry {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AdSourceRegistry instance;
    private Map<String, AdSource> sources;

    public static AdSourceRegistry getInstance() {
        if (instance == null) {
            synchronized (AdSourceRegistry.class) {
                if (instance == null) {
                    instance = new AdSourceRegistry();
                }
            }
        }
        return instance;
    }

    private AdSourceRegistry() {
        sources = new HashMap<>();
        registerDefaultSources();
    }

    /**
     * 注册优量汇AdSource
     * 如果优量汇 aar 不存在, 则不注册
     */
    private void registerGdtSource() {
        String appid = GameDataConfig.getGdtAppId();
        // With no app id the source is not registered, so configs naming it are dropped when the
        // chain is built.
        if (TextUtils.isEmpty(appid)) {
            return;
        }
        // Any exception from loading the class, instantiating it or initConfig is swallowed. The
        // source is then simply left unregistered instead of construction failing.
        try {
            //反射的方式探测是否有接入 GDT
            Class clazz = Class.forName("com.cmgame.gdtfit.source.GdtSource");
            AdSource gdtSource = (AdSource) clazz.newInstance();
            gdtSource.initConfig(AppContext.getContext(), CmGameSdk.getCmGameAppInfo());
            sources.put("优量汇", gdtSource);
        } catch (Exception e) {
        }
    }

    private void registerDefaultSources() {
        // Keys must match the strings returned by AdConfig.getAdSource exactly, such as those set
        // in TemplateInterstitialProvider.
        sources.put("穿山甲", new CsjAdSource());
        sources.put("empty", new EmptyAdSource());
        registerGdtSource();
    }

    @Nullable
    public AdSource getSource(String sourceName) {
        // Returns null for a name that was never registered.
        return sources.get(sourceName);
    }
}
