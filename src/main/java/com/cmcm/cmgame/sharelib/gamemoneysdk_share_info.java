package com.cmcm.cmgame.sharelib;

import com.cmcm.cmgame.report.ReportManager;

/**
 * Share events: code "1" shown, "2" shared, "3" cancelled.
 */
public class gamemoneysdk_share_info {

    public void reportShareAction(CmShareBean bean, String code) {
        ReportManager.getInstance().report("share_info", "game_id", bean.getGameId(), "action", bean.getAction(),
                "code", code);
    }
}
