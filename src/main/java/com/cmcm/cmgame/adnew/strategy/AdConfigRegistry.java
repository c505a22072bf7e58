/*
 * Singleton mapping a placement id to the supplier of its configs. Only one placement key is
 * registered. A lookup for any other id returns null, which AdLoaderChain treats as nothing to
 * load.
 */
package com.cmcm.cmgame.adnew.strategy;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.utils.SingletonProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfigRegistry {
    private static final SingletonProvider<AdConfigRegistry> FACTORY = new SingletonProvider<AdConfigRegistry>() {
        @Override
        public AdConfigRegistry createRegistry() {
            return new AdConfigRegistry();
        }
    };
    private Map<String, AdConfigSupplier> providers;

    public static AdConfigRegistry getInstance() {
        // The instance comes from FACTORY's createRegistry override.
        return FACTORY.get();
    }

    private AdConfigRegistry() {
        providers = new HashMap<>();
        providers.put("游戏加载模板插屏", new TemplateInterstitialProvider());
    }

    public List<AdConfig> getConfigs(String placementId) {
        AdConfigSupplier supplier = providers.get(placementId);
        if (supplier == null) {
            return null;
        } else {
            // The supplier is asked again on every call, so each load can receive a different
            // list.
            return supplier.getConfigs();
        }
    }
}
