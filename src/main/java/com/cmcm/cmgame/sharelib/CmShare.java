package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.AppContext;

/**
 * Shares a game's page as a link: through the chosen app (WeChat, QQ) when it is installed, else
 * through the system's share sheet.
 */
public class CmShare {
    public enum SHARE_TYPE {
        SEND_WEB
    }

    public enum SHARE_MEDIA {
        WEIXIN("com.tencent.mm"),
        WEIXIN_CIRCLE("com.tencent.mm"),
        QQ("com.tencent.mobileqq"),
        QZONE("com.tencent.mobileqq");

        final String packageName;

        SHARE_MEDIA(String packageName) {
            this.packageName = packageName;
        }
    }

    private Context context;
    private int action;
    private String gameId;
    private String extParam = "";
    private SHARE_TYPE type = SHARE_TYPE.SEND_WEB;
    private SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;

    public CmShare with(Context context) {
        this.context = context;
        return this;
    }

    public CmShare action(int action) {
        this.action = action;
        return this;
    }

    public CmShare gameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public CmShare extParam(String extParam) {
        this.extParam = extParam;
        return this;
    }

    public CmShare type(SHARE_TYPE type) {
        this.type = type;
        return this;
    }

    public CmShare media(SHARE_MEDIA media) {
        this.media = media;
        return this;
    }

    /**
     * Starts the share and reports it (code "2").
     */
    public void to() {
        GameInfo gameInfo = CmGameSdk.getGameInfoByGameId(gameId);
        Uri.Builder link = Uri.parse(AppContext.getApiHost() + "/xyx_sdk/h5/share").buildUpon()
                .appendQueryParameter("game_id", gameId);
        if (!TextUtils.isEmpty(extParam)) {
            link.appendQueryParameter("ext_param", extParam);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, (gameInfo == null ? "" : gameInfo.getName() + " ") + link.build());
        intent.setPackage(media.packageName);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, null);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        CmShareBean bean = new CmShareBean();
        bean.setGameId(gameId);
        bean.setAction(action);
        new gamemoneysdk_share_info().reportShareAction(bean, "2");
    }
}
