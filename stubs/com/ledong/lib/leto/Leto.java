// Stand-in for the mini-game SDK's Leto entry point, not the real SDK: opens a mini-game in the stand-in
// game screen.
package com.ledong.lib.leto;

import android.content.Context;
import android.os.Bundle;

import com.ledong.lib.leto.main.LetoActivity;
import com.mgc.leto.game.base.LetoScene;
import com.mgc.leto.game.base.bean.GameModel;

public class Leto {
    private static final Leto INSTANCE = new Leto();

    public static Leto getInstance() {
        return INSTANCE;
    }

    public void jumpMiniGameWithAppId(Context context, String appId) {
        LetoActivity.start(context, appId, null);
    }

    /** Opens gameId from the game srcAppId; game is the list entry it was picked from. */
    public void jumpGameWithGameInfo(Context context, String srcAppId, String gameId, GameModel game,
                                     LetoScene scene, Bundle extras) {
        Bundle bundle = extras != null ? new Bundle(extras) : new Bundle();
        bundle.putString(LetoActivity.EXTRA_SRC_APP_ID, srcAppId);
        bundle.putInt(LetoActivity.EXTRA_SCENE, scene.ordinal());
        LetoActivity.start(context, gameId, bundle);
    }
}
