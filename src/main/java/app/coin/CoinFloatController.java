package app.coin;

import android.app.Activity;
import android.content.res.Configuration;

import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.interfaces.ILetoExitListener;

/**
 * The coin timer of a running game: counts play time while the game is shown and the user is
 * active, and offers the earned coins in a dialog when the game is left.
 */
public abstract class CoinFloatController {

    public abstract void setAppConfig(AppConfig config);

    public abstract void showExitDialog(Activity activity, ILetoExitListener exitListener);

    public abstract int getTotalCoins();

    public abstract int getSessionCoins();

    public abstract long getElapsedTotal();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void stopTicking();

    /** The game's loading cover is gone: the game is on screen. */
    public abstract void onHidden();

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onUserActivity();

    public abstract boolean hasSessionCoins();
}
