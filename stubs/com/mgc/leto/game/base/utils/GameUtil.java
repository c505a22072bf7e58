// Stand-in for the mini-game SDK's GameUtil, not the real SDK: the user's game lists and counters, kept per user.
package com.mgc.leto.game.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.bean.ThirdUser;
import com.mgc.leto.game.base.login.LoginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameUtil {
    /** The list kind of recently played games. */
    public static final int RECENT = 1;
    private static final int MAX_GAMES = 50;

    /** The host app's user: the signed-in user and token. */
    public static ThirdUser getThirdUserInfo(Context context) {
        return new ThirdUser(LoginManager.getUserId(context), LoginManager.getUserToken(context));
    }

    private static String listName(String userId, int type) {
        return "GAME_LIST_" + userId + "_" + type;
    }

    /** The user's list of the given kind, newest first; empty when there is none. */
    public static List<GameModel> loadGameList(Context context, String userId, int type) {
        String json = LetoFileUtil.loadStringFromFile(context, listName(userId, type));
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<GameModel>>() {
        }.getType());
    }

    /** Puts game at the head of the user's list of the given kind, once, keeping the newest 50. */
    public static void saveGameRecord(Context context, String userId, int type, GameModel game) {
        List<GameModel> games = loadGameList(context, userId, type);
        for (Iterator<GameModel> it = games.iterator(); it.hasNext(); ) {
            if (it.next().getId() == game.getId()) {
                it.remove();
            }
        }
        games.add(0, game);
        while (games.size() > MAX_GAMES) {
            games.remove(games.size() - 1);
        }
        LetoFileUtil.saveString(context, new Gson().toJson(games), listName(userId, type));
    }

    public static void saveLongForCurrentUser(Context context, String key, long value) {
        SharePreferencesUtil.prefs(context).edit().putLong(LoginManager.getUserId(context) + "_" + key, value).apply();
    }

    public static long loadLongForCurrentUser(Context context, String key) {
        return SharePreferencesUtil.prefs(context).getLong(LoginManager.getUserId(context) + "_" + key, 0);
    }
}
