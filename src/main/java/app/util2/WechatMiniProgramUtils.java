package app.util2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a WeChat mini program through WeChat's public business link (no WeChat SDK is bundled).
 */
public class WechatMiniProgramUtils {

    public static void jumpOtherApplet(String appId, String path) {
        Context context = AppContextHolder.getAppContext();
        Uri uri = Uri.parse("weixin://dl/business/").buildUpon()
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("path", path)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("未安装微信客户端");
        }
    }
}
