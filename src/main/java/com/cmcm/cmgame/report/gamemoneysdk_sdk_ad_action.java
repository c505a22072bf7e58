package com.cmcm.cmgame.report;

import com.cmcm.cmgame.CmGameSdk;

/**
 * One ad action (1 show, 2 click, 4 not ready, 20 close, 21 no ad, 22 played, 26 play error, 27
 * closed unrewarded...). The action is also handed to the host's IGameAdCallback.
 */
public class gamemoneysdk_sdk_ad_action {

    public void doReportEx(String gameName, String adId, String extra, byte action, String pageType,
                           String gameName2, String adType, String adSource) {
        ReportManager.getInstance().report("ad_action", "game_name", gameName, "ad_id", adId, "extra", extra,
                "action", action, "page_type", pageType, "game_name2", gameName2, "ad_type", adType,
                "ad_source", adSource);
        CmGameSdk.notifyAdAction(gameName, adTypeCode(adType), action, adSource);
    }

    /**
     * 1 reward video, 2 full screen video, 3 interstitial, 4 banner, 0 other.
     */
    static int adTypeCode(String adType) {
        if (adType == null) return 0;
        if (adType.contains("激励")) return 1;
        if (adType.contains("全屏")) return 2;
        if (adType.contains("插屏")) return 3;
        if (adType.contains("banner")) return 4;
        return 0;
    }
}
