package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.IGameStateCallback;
import com.cmcm.cmgame.IResultCallBack;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.account.GameDataRequest;
import com.cmcm.cmgame.account.TokenManager;
import com.cmcm.cmgame.ad.GameAdSource;
import com.cmcm.cmgame.ad.express.GameAdController;
import com.cmcm.cmgame.adnew.AdLoaderChain;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdListener;
import com.cmcm.cmgame.dialog.GameMoreDialog;
import com.cmcm.cmgame.dialog.QuitDialog;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.manager.ShortcutHandler;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.utils.FirstPacketUtil;
import com.cmcm.cmgame.utils.MainThreadRunner;
import com.cmcm.cmgame.view.FixedMenuView;
import com.cmcm.cmgame.view.GameLoadingView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's H5 page in a WebView. The page opens with the user's game token once it is known (or
 * without it after 3 s); the seconds the game was in front are reported when the page closes. The page carries
 * the game's ads (GameAdController: the banner once the page is loaded; the loading template interstitial
 * through its loader chain), and closing it (menu or back) first offers the game's shortcut when its time has
 * come, else the quit dialog with related games.
 */
public class H5GameActivity extends Activity {
    private static final String EXTRA_GAME_ID = "ext_game_id";
    private static final String EXTRA_SOURCE = "ext_source";
    private static final long TOKEN_WAIT_MS = 3000;
    private static final String LOADING_AD_PLACEMENT = "游戏加载模板插屏";

    private String gameId;
    private GameInfo gameInfo;
    private WebView webView;
    private GameLoadingView loadingView;
    private FirstPacketUtil firstPacketUtil;
    private boolean urlLoaded;
    private long resumedAt;
    private long playMillis;
    private boolean clearTTRewardFlag;
    private GameAdController adController;
    private AdLoaderChain loadingAdChain;
    private ShortcutHandler shortcutHandler;

    /**
     * Opens the game's page and puts it first among the recent games. A game without a page is
     * ignored.
     */
    public static void showGameWithGameInfo(Context context, GameInfo gameInfo, ReportManager.ReportEvent reportEvent) {
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getGameUrl())) {
            LogFacade.error("gamesdk_h5game", "showGameWithGameInfo: no game page");
            return;
        }
        CmGameSdk.recordGamePlay(gameInfo.getGameId());
        Intent intent = new Intent(context, H5GameActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameInfo.getGameId());
        intent.putExtra(EXTRA_SOURCE, reportEvent == null ? "" : reportEvent.page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Set while a reward was claimed: the next reward video close is reported as such.
     */
    public boolean getClearTTRewardFlag() {
        return clearTTRewardFlag;
    }

    public void setClearTTRewardFlag(boolean flag) {
        clearTTRewardFlag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        gameInfo = CmGameSdk.getGameInfoByGameId(gameId);
        if (gameInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.cmgame_sdk_activity_h5_game);
        webView = findViewById(R.id.cmgame_sdk_web_view);
        loadingView = findViewById(R.id.cmgame_sdk_loading_view);
        FixedMenuView menuView = findViewById(R.id.cmgame_sdk_fixed_menu);
        ImageLoader.loadImage(this, gameInfo.getIconUrlSquare(), loadingView);

        firstPacketUtil = new FirstPacketUtil(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (FirstPacketUtil.sFirstOpen) {
                    WebResourceResponse response = firstPacketUtil.getInterceptResponse(request.getUrl().toString());
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
                adController.showBannerAd();
            }
        });

        menuView.updateRefreshIcon(true, true);
        menuView.setOnItemClickListener(new FixedMenuView.OnMenuClickListener() {
            @Override
            public void onRefreshClick() {
                GameMoreDialog dialog = new GameMoreDialog(H5GameActivity.this, gameId, 0);
                dialog.setListener(new GameMoreDialog.GameMoreListener() {
                    @Override
                    public void onFeedback() {
                    }

                    @Override
                    public void onReload() {
                        webView.reload();
                    }

                    @Override
                    public void onBind() {
                        PhoneLoginActivity.start(H5GameActivity.this, 1);
                    }

                    @Override
                    public void onShared() {
                    }
                });
                dialog.show();
            }

            @Override
            public void onCloseClick() {
                onBackPressed();
            }
        });

        adController = new GameAdController(this, gameInfo, findViewById(R.id.cmgame_sdk_banner_container),
                findViewById(R.id.cmgame_sdk_interaction_container));
        adController.loadBannerAd();
        loadingAdChain = new AdLoaderChain(LOADING_AD_PLACEMENT, this,
                new AdParams().setGameId(gameId).setGameName(gameInfo.getName()), new LoadingAdListener());
        loadingAdChain.load();
        shortcutHandler = new ShortcutHandler(this, gameId);
        shortcutHandler.checkShortcut();
        GameDataRequest.fetchRelatedGames("game_quit", gameId);

        View moveView = CmGameSdk.getMoveView();
        if (moveView != null) {
            if (moveView.getParent() instanceof ViewGroup) {
                ((ViewGroup) moveView.getParent()).removeView(moveView);
            }
            ((FrameLayout) findViewById(R.id.cmgame_sdk_root)).addView(moveView);
        }

        notifyState(IGameStateCallback.STATE_START);
        TokenManager.fetchGameToken(new IResultCallBack() {
            @Override
            public void onResult(final String token, String error) {
                MainThreadRunner.post(() -> loadGame(token));
            }
        });
        webView.postDelayed(() -> loadGame(null), TOKEN_WAIT_MS);
    }

    /**
     * Loads the page once, with the game token as the "game_token" parameter when there is one.
     */
    private void loadGame(String token) {
        if (urlLoaded || isFinishing()) {
            return;
        }
        urlLoaded = true;
        String url = gameInfo.getGameUrl();
        if (!TextUtils.isEmpty(token)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("game_token", token).build().toString();
        }
        if (FirstPacketUtil.sFirstOpen) {
            firstPacketUtil.loadUrl(url, webView::loadUrl);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * The shortcut prompt when its time has come (once per game), else the quit dialog: quitting closes the page,
     * a related game picked there replaces it.
     */
    @Override
    public void onBackPressed() {
        if (shortcutHandler.shouldShow()) {
            shortcutHandler.showShortcut();
            return;
        }
        List<String> related = new ArrayList<>();
        List<CmRelatedGameBean> beans = GameAdSource.getRelatedGames(gameId);
        if (beans != null) {
            for (CmRelatedGameBean bean : beans) {
                related.add(bean.getGameId());
            }
        }
        new QuitDialog(this, 1, related, gameId, gameInfo.getName(), new QuitDialog.QuitListener() {
            @Override
            public void onQuit() {
                finish();
            }

            @Override
            public void onGameStart(String relatedGameId) {
                finish();
                showGameWithGameInfo(H5GameActivity.this, CmGameSdk.getGameInfoByGameId(relatedGameId), null);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /** The loading interstitial is shown as soon as one of its sources has it. */
    private class LoadingAdListener implements IAdListener {
        @Override
        public void onAdLoaded() {
            if (loadingAdChain != null) {
                loadingAdChain.show();
            }
        }

        @Override
        public void onAdFailed(String errorMsg, int code, String msg) {
            LogFacade.info("gamesdk_h5game", "loading ad: " + msg);
        }

        @Override
        public void onAdShowed() {
        }

        @Override
        public void onAdShowFailed() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onSkip() {
        }

        @Override
        public void onCountdownFinish() {
        }

        @Override
        public void onRewardFinish() {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
        notifyState(IGameStateCallback.STATE_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resumedAt > 0) {
            playMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = 0;
        }
        notifyState(IGameStateCallback.STATE_PAUSE);
    }

    /**
     * Seconds the page was in front so far.
     */
    public int getPlayTimeSeconds() {
        long millis = playMillis + (resumedAt > 0 ? SystemClock.elapsedRealtime() - resumedAt : 0);
        return (int) (millis / 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameInfo == null) {
            return;
        }
        int seconds = getPlayTimeSeconds();
        IGamePlayTimeCallback playTimeCallback = CmGameSdk.getGamePlayTimeCallback();
        if (playTimeCallback != null) {
            playTimeCallback.gamePlayTimeCallback(gameId, seconds);
        }
        IGameExitInfoCallback exitInfoCallback = CmGameSdk.getGameExitInfoCallback();
        if (exitInfoCallback != null) {
            try {
                exitInfoCallback.gameExitInfoCallback(new JSONObject().put("gameId", gameId)
                        .put("playTime", seconds).toString());
            } catch (Exception e) {
                LogFacade.errorWithThrowable("gamesdk_h5game", "exit info", e);
            }
        }
        GameDataRequest.reportPlayTime(gameId, seconds);
        notifyState(IGameStateCallback.STATE_EXIT);
        adController.release();
        loadingAdChain.destroy();
        loadingAdChain = null;
        shortcutHandler.dismissDialog();
        webView.destroy();
    }

    private void notifyState(int state) {
        IGameStateCallback callback = CmGameSdk.getGameStateCallback();
        if (callback != null) {
            callback.gameStateCallback(state);
        }
    }
}
