// Stand-in for the mini-game SDK's game screen, not the real SDK: the screen a mini-game runs in. The game
// itself (an H5 page) is not rebuilt: the screen shows the game's id, records it as the user's most recent
// game, loads the game's settings from the server into its AppConfig, and owns the ApiContainer that the game's API calls go
// to, passing its lifecycle on to it. It runs the app's coin timer
// (app.coin.CoinFloatFactory) while the game is shown and the user is active; back offers the earned coins before the game closes.
package com.ledong.lib.leto.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mgc.leto.game.base.api.ApiContainer;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.interact.GetGameInfoInteract;
import com.mgc.leto.game.base.interfaces.ILetoContainerProvider;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.utils.GameUtil;

import app.coin.CoinFloatController;
import app.coin.CoinFloatFactory;

public class LetoActivity extends Activity implements ILetoContainerProvider {
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_SRC_APP_ID = "src_app_id";
    public static final String EXTRA_SCENE = "scene";

    private ApiContainer apiContainer;
    private CoinFloatController coinController;

    public static void start(Context context, String appId, Bundle extras) {
        Intent intent = new Intent(context, LetoActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_APP_ID, appId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        AppConfig appConfig = new AppConfig(appId, LoginManager.getUserId(this));
        appConfig.setScene(getIntent().getIntExtra(EXTRA_SCENE, 0));
        FrameLayout root = new FrameLayout(this);
        TextView title = new TextView(this);
        title.setText("Mini-game " + appId);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout adContainer = new FrameLayout(this);
        root.addView(adContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
        apiContainer = new ApiContainer(this, appConfig, adContainer);
        if (appId != null && appId.matches("\\d+")) {
            GameModel game = new GameModel();
            game.setId(Integer.parseInt(appId));
            GameUtil.saveGameRecord(this, appConfig.getUserId(), GameUtil.RECENT, game);
        }
        GetGameInfoInteract.getGameInfo(this, appId, new GetGameInfoInteract.GetGameInfoListener() {
            @Override
            public void onSuccess(GameModel game) {
                appConfig.update(game);
            }

            @Override
            public void onFail(String errorCode, String msg) {
            }
        });
        coinController = CoinFloatFactory.create(this, false);
        // The game has no loading cover here: it counts as shown at once.
        coinController.onHidden();
    }

    @Override
    public ILetoGameContainer getLetoContainer() {
        return apiContainer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        apiContainer.onResume();
        coinController.onResume();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        coinController.onUserActivity();
    }

    @Override
    public void onBackPressed() {
        coinController.showExitDialog(this, playTime -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        apiContainer.onPause();
        coinController.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        apiContainer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        coinController.stopTicking();
        apiContainer.destroy();
        super.onDestroy();
    }
}
