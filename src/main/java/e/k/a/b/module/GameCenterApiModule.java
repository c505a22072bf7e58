/*
 * Answers five calls from the game container, and each one replies through its callback. The
 * favorite and recent calls load the current user's saved games (list kinds 2 and 1), wrap them in
 * one titled GameCenterData section and answer with its Gson JSON. An empty result answers code 0
 * with no data. Game-center data is saved as the raw request string under the file key
 * "MORE_MINI_GAME_LIST", and the read call returns it unchanged.
 */
package e.k.a.b.module;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ledong.lib.minigame.bean.GameCenterData;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.utils.GameUtil;
import com.mgc.leto.game.base.utils.LetoFileUtil;
import com.mgc.leto.game.base.utils.MResource;

import app.game.data.GameDataUtil;
import app.ranking.model.GameDetail;

import java.util.List;

@LetoApi(names = {"closeH5GameCenter", "getRecentGameList", "getFavoriteGameList",
        "getLocalGameCenterData", "saveGameCenterDataToLocal"})
public class GameCenterApiModule extends AbsModule {
    public GameCenterApiModule(Context context) {
        super(context);
    }

    // Kills the container and never calls the callback.
    public void closeH5GameCenter(String appId, String requestJson, IApiCallback iApiCallback) {
        this.mLetoContainer.killContainer();
    }

    public void getFavoriteGameList(String appId, String requestJson, IApiCallback iApiCallback) {
        String userID = LoginManager.getUserId(getContext());
        List<GameDetail> collectionList = GameDataUtil.toGameItemList(GameUtil.loadGameList(getContext(), userID, 2));
        // A null or empty list gives the code-0 answer with null data instead of a section.
        if (collectionList != null && collectionList.size() > 0) {
            GameCenterData favoriteData = new GameCenterData();
            favoriteData.setName(mContext.getResources().getString(MResource.getIdByName(getContext(), "R.string.leto_title_favorite_my_favorite")));
            favoriteData.setGameList(collectionList);
            // The fixed compact -4, style "singleList" and id -1 are all this section carries to
            // set it apart from the recent-games section, which uses 3 and "horizontalList".
            favoriteData.setCompact(-4);
            favoriteData.setStyleCode("singleList");
            favoriteData.setId(-1);
            String rs = new Gson().toJson(favoriteData);
            iApiCallback.onResult(rs);
        } else {
            iApiCallback.onResult(packageResultData(appId, 0, null));
        }
    }

    public void getLocalGameCenterData(String appId, String requestJson, IApiCallback iApiCallback) {
        String localGameCenterJsonStr = LetoFileUtil.loadStringFromFile(mContext, "MORE_MINI_GAME_LIST");
        // A missing or empty file answers code 0 with null data. Otherwise the stored text is
        // passed back verbatim, not wrapped by packageResultData.
        if (TextUtils.isEmpty(localGameCenterJsonStr)) {
            iApiCallback.onResult(packageResultData(appId, 0, null));
        } else {
            iApiCallback.onResult(localGameCenterJsonStr);
        }
    }

    public void getRecentGameList(String appId, String requestJson, IApiCallback iApiCallback) {
        String userID = LoginManager.getUserId(getContext());
        List<GameDetail> recentData = GameDataUtil.toGameItemList(GameUtil.loadGameList(getContext(), userID, 1));
        if (recentData != null && recentData.size() > 0) {
            GameCenterData rgcd = new GameCenterData();
            rgcd.setName(mContext.getResources().getString(MResource.getIdByName(getContext(), "R.string.leto_recently_played")));
            rgcd.setGameList(recentData);
            rgcd.setCompact(3);
            rgcd.setStyleCode("horizontalList");
            rgcd.setId(-1);
            String rs = new Gson().toJson(rgcd);
            iApiCallback.onResult(rs);
        } else {
            iApiCallback.onResult(packageResultData(appId, 0, null));
        }
    }

    public void saveGameCenterDataToLocal(String appId, String requestJson, IApiCallback iApiCallback) {
        // The request body is stored without parsing, and the call answers code 0 right after the
        // save call.
        LetoFileUtil.saveJson(mContext, requestJson, "MORE_MINI_GAME_LIST");
        iApiCallback.onResult(packageResultData(appId, 0, null));
    }
}
