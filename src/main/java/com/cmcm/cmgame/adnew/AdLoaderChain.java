/*
 * Builds a linked chain of ad loaders for one placement and drives it. load() fetches the
 * placement's configs from AdConfigRegistry, keeps only those whose source name resolves in
 * AdSourceRegistry, creates one loader per kept config through LoaderFactory and links them in
 * order. Only the head loader is held here. Loading and showing start at the head, and each loader
 * hands work on to its successor. Every loader shares the same listener and AdParams.
 */
package com.cmcm.cmgame.adnew;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.LoaderFactory;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.strategy.AdConfigRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 按广告位配置构建广告加载链
 */
public class AdLoaderChain {
    private Activity activity;
    /**
     * Head of the chain. It is null until a build yields at least one loader, and null again after
     * destroy().
     */
    private BaseAdLoader firstLoader;
    private IAdListener listener;
    private AdParams adParams;
    private String placementId;

    public AdLoaderChain(@NonNull String placementId, @NonNull Activity activity,
                         @Nullable AdParams adParams, @Nullable IAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
        this.placementId = placementId;
    }

    private void loadFirst() {
        if (firstLoader != null) {
            firstLoader.load();
        }
    }

    /**
     * Each call destroys the previous chain, which cascades down its links, and then rebuilds from
     * freshly read configs. If the placement has no configs or none of them resolve, firstLoader
     * stays null, so nothing loads and no listener callback fires.
     */
    public void load() {
        List<AdConfig> configs = AdConfigRegistry.getInstance().getConfigs(placementId);
        if (firstLoader != null) {
            firstLoader.destroy();
            firstLoader = null;
        }
        buildChain(configs);
        loadFirst();
    }

    public void destroy() {
        if (firstLoader != null) {
            firstLoader.destroy();
            firstLoader = null;
        }
        // After this, a further load() would hand a null activity and null params to
        // LoaderFactory. The listener is kept.
        activity = null;
        adParams = null;
    }

    /**
     * The head walks the links to the first loader that has loaded. Calling this before any load
     * success shows nothing and reports nothing.
     */
    public void show() {
        if (firstLoader != null) {
            firstLoader.show();
        }
    }

    private void buildChain(List<AdConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }
        // The two lists are filled together, so index i of each belongs to the same entry.
        // Example: if configs are [A, B, C] and B's source name is unknown, the chain built is A
        // -> C.
        List<AdConfig> realConfigs = new ArrayList<>();
        List<AdSource> realSources = new ArrayList<>();
        for (AdConfig config : configs) {
            String adSource = config.getAdSource();
            AdSource source = AdSourceRegistry.getInstance().getSource(adSource);
            if (source != null) {
                realConfigs.add(config);
                realSources.add(source);
            }
        }
        int count = realConfigs.size();
        if (count == 0) {
            return;
        }

        // lastLoader tracks the tail, and each new loader is appended to it with setNextLoader.
        BaseAdLoader lastLoader = LoaderFactory.createLoader(activity, realConfigs.get(0),
                realSources.get(0), listener, adParams);
        firstLoader = lastLoader;
        for (int idx = 1; idx < count; idx++) {
            BaseAdLoader loader = LoaderFactory.createLoader(activity, realConfigs.get(idx),
                    realSources.get(idx), listener, adParams);
            lastLoader.setNextLoader(loader);
            lastLoader = loader;
        }
    }
}
