// Stand-in for the mini-game SDK's ApiUtil, not the real SDK: game-centre requests: reports a ladder score to SdkApi.reportLadderScore().
package com.ledong.lib.minigame.util;

import android.content.Context;

import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtil {
    /** Posts {user_id, game_id, data: the game's score JSON}; answers on the main thread. */
    public static void reportLadderScore(Context context, String gameId, String scoreJson, HttpCallbackDecode<?> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", LoginManager.getUserId(context));
            body.put("game_id", gameId);
            body.put("data", new JSONObject(scoreJson));
        } catch (JSONException ignored) {
        }
        OkHttpUtil.postMgcData(SdkApi.reportLadderScore(), body.toString(), callback.toCallback());
    }
}
