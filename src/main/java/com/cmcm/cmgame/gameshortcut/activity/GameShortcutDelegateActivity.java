package com.cmcm.cmgame.gameshortcut.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cmcm.cmgame.gameshortcut.info.ShortcutGameInfo;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.route.UriRouter;

/**
 * Opened by a game's home-screen shortcut: routes the shortcut's uri (cfgame://game?game_id=…)
 * and closes.
 */
public class GameShortcutDelegateActivity extends Activity {

    public static Intent createIntent(Context context, ShortcutGameInfo info) {
        Intent intent = new Intent(context, GameShortcutDelegateActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(info.getGameUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = UriRouter.route(this, getIntent().getDataString());
        LogFacade.info("gamesdk_shortcut", "route " + getIntent().getDataString() + " -> " + code);
        finish();
    }
}
