/*
 * Launches the game named by the game_id query parameter. Because canHandle rejects URIs without
 * game_id, handle only runs when one is present.
 */
package com.cmcm.cmgame.route.handlers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.route.UriHandler;
import com.cmcm.cmgame.utils.ClickUtils;

public class GameHandler implements UriHandler {

  @Override
  public void handle(Context context, Uri uri) {
    String  gameId         = uri.getQueryParameter("game_id");
    String  launchFrom     = uri.getQueryParameter("launchFrom");
    try {
      // A non-empty launchFrom becomes the first report-event argument, with empty strings and
      // zeros for the rest; otherwise no event is passed. Any exception from the lookup or the
      // launch is swallowed.
      ClickUtils.launchGame(CmGameSdk.getGameInfoByGameId(gameId),
          TextUtils.isEmpty(launchFrom) ? null :
              new ReportManager.ReportEvent(launchFrom, "", "", 0, 0));
    } catch (Exception ignored) {
    }
  }

  @Override
  public boolean canHandle(Uri uri) {
    String gameId = uri.getQueryParameter("game_id");
    return !TextUtils.isEmpty(gameId);
  }
}
