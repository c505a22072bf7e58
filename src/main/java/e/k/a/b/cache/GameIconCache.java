/*
 * Keeps an in-memory static lookup, keyed by game id, of game icon strings and ladder seasons.
 * cacheGameIcons fills the icon map from a game-center state. putTicket stores a season that
 * getTicket later reads back.
 */
package e.k.a.b.cache;

import com.ledong.lib.minigame.bean.GameCenterData;

import app.ranking.model.GameCenterState;
import app.ranking.model.GameDetail;
import app.ranking.model.LadderSeason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameIconCache {
    private static Map<String, String> iconsByGameId = new HashMap<>();
    private static Map<String, LadderSeason> ticketsByGameId = new HashMap<>();
    public static int version = 1;
    public static boolean ready = false;
    public static boolean pending = false;

    public static void cacheGameIcons(GameCenterState gameCenterState) {
        List<GameCenterData> localGameCenterData = gameCenterState.getGameCenterData();
        if (localGameCenterData != null) {
            for (GameCenterData gcd : localGameCenterData) {
                // Only sections whose compact value is 19 add icons. A game id seen again
                // overwrites its earlier icon.
                if (gcd.getCompact() == 19) {
                    List<GameDetail> gameList = gcd.getGameList();
                    if (gameList != null) {
                        for (GameDetail gameItem : gameList) {
                            iconsByGameId.put(gameItem.getGameId(), gameItem.getIcon());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when no season has been stored for the id, for example before any putTicket call
     * for it.
     */
    public static int getTicket(String gameId) {
        LadderSeason ladder = ticketsByGameId.get(gameId);
        if (ladder != null) {
            return ladder.getTicket();
        } else {
            return 0;
        }
    }

    public static String getIcon(String gameId) {
        return iconsByGameId.get(gameId);
    }

    public static void putTicket(String gameId, LadderSeason season) {
        ticketsByGameId.put(gameId, season);
    }
}
