package app.game.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The games recommended to the user while the game appId runs ("guess you like").
 */
public class GameListModel {

    public interface GameListCallback {
        void onSuccess(List<GameModel> gameModels);

        void onFail(String code, String msg);
    }

    /** Asks the SDK server; the callback hears the answer on the main thread. */
    public static void requestGames(Context context, String appId, final GameListCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", appId);
            body.put("user_id", LoginManager.getUserId(context));
        } catch (JSONException ignored) {
        }
        OkHttpUtil.postMgcData(SdkApi.getGuessYouLike(), body.toString(), new HttpCallbackDecode<List<GameModel>>(context, null,
                new TypeToken<List<GameModel>>() {
                }.getType()) {
            @Override
            public void onDataSuccess(List<GameModel> data) {
                callback.onSuccess(data != null ? data : new ArrayList<GameModel>());
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                callback.onFail(code, msg);
            }
        }.toCallback());
    }
}
