/*
 * Resolves the related-game entries for a game id into GameInfo objects through GameAdSource. Ids
 * with no info are dropped, and each kept game is marked with show type 0.
 */
package com.cmcm.cmgame.search;

import com.cmcm.cmgame.ad.GameAdSource;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class RelatedGameLoader {

  public ArrayList<GameInfo> loadRelatedGames(String gameId) {
    List<CmRelatedGameBean> relatedList = GameAdSource.getRelatedGames(gameId);
    // Returns null when there are no related entries, but an empty list when entries exist and
    // none resolve, so callers must handle both.
    if (relatedList == null ||  relatedList.size() <= 0) return null;
    ArrayList<GameInfo> retList = new ArrayList<>();
    for (int i = 0; i < relatedList.size(); i++) {
      GameInfo gameInfo = GameAdSource.getGameInfo(relatedList.get(i).getGameId());
      if (gameInfo != null) {
        // Show type 0 makes SearchAdapter render the item as a game row, not a title.
        gameInfo.setShowType(0);
        retList.add(gameInfo);
      }
    }
    return retList;
  }
}
