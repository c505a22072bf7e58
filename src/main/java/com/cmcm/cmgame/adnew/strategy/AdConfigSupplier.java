package com.cmcm.cmgame.adnew.strategy;

import com.cmcm.cmgame.adnew.data.AdConfig;

import java.util.List;

/**
 * The ad configs of one placement, in the order the chain tries them.
 */
public interface AdConfigSupplier {
    List<AdConfig> getConfigs();
}
