package com.cmcm.cmgame.utils;

import android.os.SystemClock;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.ad.express.AdUtils;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;

public class ClickUtils {
    private static long lastClickTime;

    /**
     * True for a click within 500 ms of the previous one.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * Tells the host which game was picked and where, then opens it (behind the permission check).
     * A null game is ignored.
     */
    public static void launchGame(GameInfo gameInfo, ReportManager.ReportEvent reportEvent) {
        if (gameInfo == null) {
            return;
        }
        CmGameSdk.notifyGameClick(gameInfo.getGameId(), reportEvent == null ? "" : reportEvent.page);
        AdUtils.launchGameWithPermission(AppContext.getContext(), gameInfo, reportEvent);
    }

    public static void handleGameClick(GameInfo gameInfo, ReportManager.ReportEvent reportEvent) {
        launchGame(gameInfo, reportEvent);
    }

    public static void startGame(GameInfo gameInfo, ReportManager.ReportEvent reportEvent) {
        launchGame(gameInfo, reportEvent);
    }
}
