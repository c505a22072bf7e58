// Stand-in for the mini-game SDK's AdDotManager, not the real SDK: ad reports and tracking calls. Neither the statistics server nor the ad
// networks' trackers can be reached, so each report is traced.
package com.mgc.leto.game.base.api.be;

import android.content.Context;

import com.google.gson.Gson;
import com.mgc.leto.game.base.api.be.bean.AdReportBean;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.mgc.leto.game.base.trace.LetoTrace;

public class AdDotManager {
    private static final String TAG = "AdDot";

    public static void sendAdDot(AdReportBean report, Object tag) {
        LetoTrace.d(TAG, "report " + new Gson().toJson(report));
    }

    public static void showDot(String url, Object tag) {
        LetoTrace.d(TAG, "tracker " + url);
    }

    public static void reportAdTrace(Context context, LetoAdInfo info, int event, int adType, String appId) {
        LetoTrace.d(TAG, "trace " + event + " type " + adType + " game " + appId + " " + new Gson().toJson(info));
    }

    public static void reportAdFailTrace(Context context, LetoAdInfo info, int event, int adType, String appId) {
        LetoTrace.d(TAG, "failed " + event + " type " + adType + " game " + appId + " " + new Gson().toJson(info));
    }
}
