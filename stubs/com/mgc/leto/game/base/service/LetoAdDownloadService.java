// Stand-in for the mini-game SDK's LetoAdDownloadService, not the real SDK: downloads an ad's app. Ad networks' download hosts can't be reached,
// so the request is traced.
package com.mgc.leto.game.base.service;

import android.content.Context;

import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.trace.LetoTrace;

public class LetoAdDownloadService {
    public static void a(Context context, String url, MgcAdBean adBean, Object listener) {
        LetoTrace.d("LetoAdDownload", "download " + url + " (" + adBean.dappPkgName + ")");
    }
}
