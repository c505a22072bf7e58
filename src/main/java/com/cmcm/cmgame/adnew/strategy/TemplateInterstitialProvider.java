/*
 * Produces the configs for the template interstitial placement: one per source name, both with the
 * same ad type, page type and exposure action 11. The list is sorted with AdConfig's own ordering.
 * The first config takes its priority from GameDataConfig, while the second gets a fresh random
 * value on each call, so which source leads the chain can change from one load to the next.
 */
package com.cmcm.cmgame.adnew.strategy;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模板插屏策略
 */
public class TemplateInterstitialProvider implements AdConfigSupplier {

    @Override
    public List<AdConfig> getConfigs() {
        List<AdConfig> results = new ArrayList<>();
        // The RandomUtils.nextInt(100) result is used only as the second config's priority.
        int trandom = RandomUtils.nextInt(100);
        String gdtSource = "优量汇";
        String csjSource = "穿山甲";
        String templateAdId = GameDataConfig.getTemplateAdId();

        // 优量汇
        AdConfig gdt_config = new AdConfig().setAdSource(gdtSource)
                .setAdType("模板插屏")
                .setAdId(templateAdId)
                .setPageType("游戏加载模板插屏")
                .setExposedActon(11)
                .setPriority(GameDataConfig.getGdtPriority());
        
        // 穿山甲
        AdConfig cjs_config = new AdConfig().setAdSource(csjSource)
                .setAdType("模板插屏")
                .setAdId(GameDataConfig.getCsjAdId())
                .setExposedActon(11)
                .setPageType("游戏加载模板插屏")
                .setPriority(trandom);

        results.add(gdt_config);
        results.add(cjs_config);
        // The order comes from AdConfig's compareTo, not from insertion order. AdLoaderChain links
        // the loaders in this sorted order.
        Collections.sort(results);
        return results;
    }
}
