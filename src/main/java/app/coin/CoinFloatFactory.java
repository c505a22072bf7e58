/*
 * Picks the coin controller for an activity: NewCoinFloatView or CoinFloatView when MGCSharedModel
 * reports init done and the matching coin flag is set, otherwise the time-counting
 * GameCoinController.
 */
package app.coin;

import android.app.Activity;

import com.ledong.lib.leto.mgc.coin.CoinFloatView;
import com.ledong.lib.leto.mgc.coin.NewCoinFloatView;
import com.mgc.leto.game.base.mgc.model.MGCSharedModel;

public class CoinFloatFactory {

    public static CoinFloatController create(Activity activity, boolean auto) {
        // auto chooses the flag that counts: coinEnabledH5 when true, coinEnabled when false, and
        // both also need initOK; timer_type 2 then selects NewCoinFloatView.
        boolean coinEnabled = (MGCSharedModel.initOK && ((auto && MGCSharedModel.coinEnabledH5) || (!auto && MGCSharedModel.coinEnabled)));
        if (coinEnabled) {
            if (MGCSharedModel.timer_type == 2) {
                return NewCoinFloatView.create(activity);
            } else {
                return CoinFloatView.create(activity);
            }
        } else {
            return GameCoinController.create(activity);
        }
    }
}
