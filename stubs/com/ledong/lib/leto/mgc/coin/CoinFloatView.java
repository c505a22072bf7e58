// Stand-in for the mini-game SDK's CoinFloatView, not the real SDK: the coin timer floating over a game. Its floating view is not
// rebuilt: the timer is the app's own GameCoinController.
package com.ledong.lib.leto.mgc.coin;

import android.app.Activity;

import app.coin.CoinFloatController;
import app.coin.GameCoinController;

public class CoinFloatView {
    public static CoinFloatController create(Activity activity) {
        return GameCoinController.create(activity);
    }
}
