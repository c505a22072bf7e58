/*
 * Static helpers that read a cached game-center list from local storage, map game beans between
 * three model types, and send GET requests for game search and search keywords. Each network
 * helper serializes a request bean with Gson, turns that JSON into query parameters on an SdkApi
 * endpoint, and hands the caller's callback to RxVolley with caching off. Any exception while
 * building or dispatching the request is reported through the same callback as a failure. The
 * class keeps no state, so its methods can be called in any order.
 */
package app.game.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.cgc.bean.GameCenterData_Game;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.bean.LetoError;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.utils.JsonUtil;
import com.mgc.leto.game.base.utils.LetoFileUtil;

import app.ranking.model.ClientInfo;
import app.ranking.model.GameCenterState;
import app.ranking.model.GameDetail;
import app.ranking.model.SearchRequest;

import java.util.ArrayList;
import java.util.List;

public class GameDataUtil {

    /**
     * Reads the base key first; for a nonzero type the content of the suffixed key replaces it, so
     * type 3 parses "MORE_MINI_GAME_LIST_3". Returns null when the chosen file gives null or empty
     * text, or when its JSON does not parse.
     */
    public static GameCenterState loadMoreGameList(Context context,int type) {
        String s = LetoFileUtil.loadStringFromFile(context, "MORE_MINI_GAME_LIST");
        if (type !=0){
            s = LetoFileUtil.loadStringFromFile(context, "MORE_MINI_GAME_LIST"+"_"+type);
        }
        if (!TextUtils.isEmpty(s)) {
            try {
                return new Gson().fromJson(s, new TypeToken<GameCenterState>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static GameDetail toGameItem(final GameModel item) {
        GameDetail gameItem = new GameDetail();
        gameItem.setId(item.getId());
        gameItem.setName(item.getName());
        gameItem.setIcon(item.getIcon());
        gameItem.setVersion(item.getVersion());
        gameItem.setDeviceOrientation(item.getDeviceOrientation());
        // play_num arrives as a string and is parsed here; a non-numeric value such as "1.2k"
        // throws NumberFormatException, which this method does not catch.
        gameItem.setPlay_num(Integer.parseInt(item.getPlay_num()));
        gameItem.setPic(item.getSplash_pic());
        gameItem.setPublicity(item.getPublicity());
        gameItem.setPackageurl(item.getPackageurl());
        gameItem.setClassify(item.getClassify());
        gameItem.setGame_type(item.getGame_reward_type());
        gameItem.setClassify_game_id(item.getClassify_game_id());
        return gameItem;
    }

    /**
     * A null input gives an empty list, never null; otherwise there is one GameDetail per model,
     * in the same order.
     */
    public static List<GameDetail> toGameItemList(List<GameModel> gameList) {
        List<GameDetail> list = new ArrayList<>();
        if (gameList != null) {
            for (GameModel item : gameList) {
                list.add(toGameItem(item));
            }
        }
        return list;
    }
    /**
     * Copies the display fields one to one; unlike toGameItem, it also carries background color
     * and tags.
     */
    public static GameCenterData_Game toGameCenterGame(final GameDetail item) {
        GameCenterData_Game game = new GameCenterData_Game();
        game.setId(item.getId());
        game.setName(item.getName());
        game.setIcon(item.getIcon());
        game.setVersion(item.getVersion());
        game.setDeviceOrientation(item.getDeviceOrientation());
        game.setPlay_num(item.getPlay_num());
        game.setPic(item.getPic());
        game.setPublicity(item.getPublicity());
        game.setPackageurl(item.getPackageurl());
        game.setClassify(item.getClassify());
        game.setBackgroundcolor(item.getBackgroundcolor());
        game.setTags(item.getTags());
        // The game type is always the fixed value 2 here, whatever type the source item holds.
        game.setGame_type(2);
        return game;
    }

    /**
     * Page and limit go into the query string exactly as given; this method does not check their
     * ranges. Because caching is off, every call reaches the network.
     */
    public static void searchGames(Context context, String key, int page, int limit, final HttpCallbackDecode callback) {
        try {
            SearchRequest request = new SearchRequest();
            request.setKey(key);
            request.setPage(page);
            request.setLimit(limit);
            String paramJson = new Gson().toJson(request);
            // getMapParams turns the serialized SearchRequest into the query part appended after
            // "?".
            String url = SdkApi.searchGame()+"?" + JsonUtil.getMapParams(paramJson);
            RxVolley.Builder builder = new RxVolley.Builder()
                    .url(url)
                    .callback(callback)
                    .setTag(context)
                    .shouldCache(false);
            // The response, or a network error, reaches the caller later through the callback, not
            // through a return value.
            builder.doTask();
        }catch (Exception e) {
            e.printStackTrace();
            // A null callback is allowed: a setup failure is then only printed.
            if (null != callback) {
                callback.onFailure(LetoError.UNKNOW_EXCEPTION, e.getLocalizedMessage());
            }
        }

    }
    /*
    搜索关键字接口
    * */
    public static void fetchSearchWord(Context context, final HttpCallbackDecode callback) {
        try {

            // Only a default-constructed ClientInfo is sent, so this request takes no search input
            // from the caller.
            ClientInfo clientInfo = new ClientInfo();
            String paramJson = new Gson().toJson(clientInfo);
            String url = SdkApi.getSearchWord()+"?" + JsonUtil.getMapParams(paramJson);
            RxVolley.Builder builder = new RxVolley.Builder()
                    .url(url)
                    .callback(callback)
                    .setTag(context)
                    .shouldCache(false);
            builder.doTask();

        }catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onFailure(LetoError.UNKNOW_EXCEPTION, e.getLocalizedMessage());
            }
        }

    }

}
