package com.pelnefen.game.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The Pangle ad manager the toutiao ads of the mini-game SDK create their ad natives from.
 */
public class ToutiaoADManager {

    public static TTAdManager getTTAdManager() {
        return TTAdSdk.getAdManager();
    }
}
