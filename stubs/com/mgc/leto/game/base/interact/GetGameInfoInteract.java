// Stand-in for the mini-game SDK's GetGameInfoInteract, not the real SDK: fetches a mini-game's details from SdkApi.getGameInfo().
package com.mgc.leto.game.base.interact;

import android.content.Context;

import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGameInfoInteract {
    public interface GetGameInfoListener {
        void onSuccess(GameModel data);

        void onFail(String errorCode, String msg);
    }

    /** Answers on the main thread. */
    public static void getGameInfo(final Context context, String gameId, final GetGameInfoListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("game_id", gameId);
        } catch (JSONException ignored) {
        }
        final HttpCallbackDecode<GameModel> decoder = new HttpCallbackDecode<GameModel>(context, null) {
            @Override
            public void onDataSuccess(GameModel data) {
                if (data != null) {
                    listener.onSuccess(data);
                } else {
                    listener.onFail("-1", "no game");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFail(code, msg);
            }
        };
        OkHttpUtil.postMgcData(SdkApi.getGameInfo(), body.toString(), decoder.toCallback());
    }
}
