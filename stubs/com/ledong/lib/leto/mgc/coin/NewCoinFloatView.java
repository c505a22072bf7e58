// Stand-in for the mini-game SDK's NewCoinFloatView, not the real SDK: the newer coin timer (timer_type 2) floating over a game.
// Its floating view is not rebuilt: the timer is the app's own GameCoinController.
package com.ledong.lib.leto.mgc.coin;

import android.app.Activity;

import app.coin.CoinFloatController;
import app.coin.GameCoinController;

public class NewCoinFloatView {
    public static CoinFloatController create(Activity activity) {
        return GameCoinController.create(activity);
    }
}
