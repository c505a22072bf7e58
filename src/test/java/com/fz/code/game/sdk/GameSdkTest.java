package com.fz.code.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.abtest.AbTestCloudManager;
import com.cmcm.cmgame.abtest.AbTestType;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.ad.GameAdSource;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.listener.IAdListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loader.EmptyAdLoader;
import com.cmcm.cmgame.adnew.source.EmptyAdSource;
import com.cmcm.cmgame.adnew.strategy.AdConfigRegistry;
import com.cmcm.cmgame.config.manager.ConfigLocation;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.gameshortcut.activity.GameShortcutDelegateActivity;
import com.cmcm.cmgame.gameshortcut.info.ShortcutGameInfo;
import com.cmcm.cmgame.gameshortcut.manager.ShortcutConfigCache;
import com.cmcm.cmgame.gameshortcut.manager.ShortcutRepository;
import com.cmcm.cmgame.log.LogConfig;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.log.OpLog;
import com.cmcm.cmgame.membership.MembershipCenterActivity;
import com.cmcm.cmgame.route.UriRouter;
import com.cmcm.cmgame.utils.ConfigCache;
import com.cmcm.cmgame.view.CmGameRecentPlayView;
import com.cmcm.cmgame.utils.ConfigStore;
import com.cmcm.cmgame.utils.PermissionStatus;
import com.cmcm.cmgame.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The SDK is started by each test against its own server, as the app starts it once (a plain Application,
// so the app's own start doesn't race it).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSdkTest {
    static final String GAMES = "{\"resp_common\":{\"ret\":0},\"data\":{\"gameList\":["
            + "{\"gameId\":\"g1\",\"name\":\"Jump\",\"h5Url\":\"http://127.0.0.1/h5/g1/index.html\",\"typeTagList\":[\"休闲\"]},"
            + "{\"gameId\":\"g2\",\"name\":\"Shoot\",\"h5Url\":\"http://127.0.0.1/h5/g2/index.html\",\"playNumbers\":1234}]}}";
    static final String TABS = "{\"resp_common\":{\"ret\":0},\"data\":{\"tabs\":[{\"id\":\"hot\",\"name\":\"热门\",\"gameIds\":[\"g2\",\"gone\"]}]}}";

    private GameHostServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new GameHostServer().answer("/xyx_sdk/config/get_game_info", GAMES)
                .answer("/xyx_sdk/config/get_style3_tabs", TABS);
        app = RuntimeEnvironment.getApplication();
        GameAdSource.setSdkInfo(null);
        GameAdSource.setClassifyTabsInfo(null);
        CmGameSdk.initCmGameSdk(app, new CmGameAppInfo().setAppId("app1"), null);
        AccountTest.waitFor(() -> CmGameSdk.hasGame("g2") && !CmGameSdk.getHotGameInfoList().isEmpty());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The game list and the hot section come from the game-data host and are cached. */
    @Test
    public void gameDataIsLoadedAndCached() throws Exception {
        assertEquals(2, CmGameSdk.getGameInfoList().size());
        assertEquals("Shoot", CmGameSdk.getHotGameInfoList().get(0).getName());
        assertEquals(1, CmGameSdk.getHotGameInfoList().size());
        assertEquals(1234, CmGameSdk.getGamePlayNumbers("g2"));
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("get_game_info?") && r.contains("app_id=app1")));
        // The app's own start writes the cache too: wait until a whole file holds the list.
        AccountTest.waitFor(() -> {
            try {
                return new String(Files.readAllBytes(new File(app.getCacheDir(), "cmgamenetinfo.json").toPath())).contains("g2");
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }

    /** Starting a game opens its page, makes it the most recent game, and reports the seconds played. */
    @Test
    public void startedGameReportsPlayTime() throws Exception {
        shadowOf(app).grantPermissions(PermissionStatus.PERMISSIONS);
        List<String> played = new ArrayList<>();
        CmGameSdk.setGamePlayTimeCallback((gameId, seconds) -> played.add(gameId + ":" + seconds));
        CmGameSdk.startH5Game("g1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g1", CmGameSdk.getLastPlayGameInfoList().get(0).getGameId());

        ActivityController<H5GameActivity> game = Robolectric.buildActivity(H5GameActivity.class, intent).setup();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(42));
        game.pause().stop().destroy();
        assertEquals(List.of("g1:42"), played);
        server.await("/gametime_report", 1);
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("/gametime_report")
                && r.contains("\"gameid\":\"g1\"") && r.contains("\"gametime\":42")));
    }

    /** cfgame://game?game_id=… opens the game (also from a home-screen shortcut); other routes answer their codes. */
    @Test
    public void routesOpenGamesAndRefuseUnknownOnes() {
        shadowOf(app).grantPermissions(PermissionStatus.PERMISSIONS);
        assertEquals(200, UriRouter.route(app, "cfgame://game?game_id=g2"));
        assertEquals("g2", shadowOf(app).getNextStartedActivity().getStringExtra("ext_game_id"));
        assertEquals(404, UriRouter.route(app, "cfgame://nowhere?game_id=g2"));
        assertEquals(801, UriRouter.route(app, "cfgame://game"));
        assertEquals(800, UriRouter.route(app, "https://example.org/game"));

        ShortcutGameInfo shortcut = new ShortcutGameInfo("icon", "Jump", "cfgame://game?game_id=g1", "1");
        Robolectric.buildActivity(GameShortcutDelegateActivity.class,
                GameShortcutDelegateActivity.createIntent(app, shortcut)).setup();
        assertEquals("g1", shadowOf(app).getNextStartedActivity().getStringExtra("ext_game_id"));
    }

    /** The cloud config sets the shortcut prompt (section, interval) and per-game switches; a prompt shown is kept in the database. */
    @Test
    public void cloudConfigDrivesShortcutAndSwitches() {
        ConfigLocation.getInstance().update("{\"data\":["
                + "{\"func_type\":3,\"section\":\"section_sdk_shortcut\",\"key_value\":"
                + "{\"configs\":\"default\",\"default\":\"game\",\"config_time\":60}},"
                + "{\"func_type\":3,\"section\":\"section_game_config\",\"key_value\":{\"show_native_banner\":0}},"
                + "{\"func_type\":3,\"section\":\"section_game_g1\",\"key_value\":{\"show_native_banner\":2}}]}");
        ShortcutGameInfo shortcut = ShortcutConfigCache.getInstance().getShortcut("g1");
        assertEquals("cfgame://game?game_id=g1", shortcut.getGameUrl());
        assertEquals("Jump", shortcut.getTitle());
        assertEquals(60000, ShortcutConfigCache.getInstance().getConfigTime());
        assertEquals(2, (int) ConfigStore.getValue("g1", "show_native_banner", 1, int.class));
        assertEquals(0, (int) ConfigStore.getValue("g2", "show_native_banner", 1, int.class));
        assertEquals(1, (int) ConfigStore.getValue("g2", "show_express_banner", 1, int.class));

        assertNull(ShortcutRepository.getInstance().queryShortcut("g1"));
        ShortcutRepository.getInstance().insertShortcut("g1");
        assertEquals(1, ShortcutRepository.getInstance().queryShortcut("g1").getCount());
        assertNull(ShortcutRepository.getInstance().queryShortcut("g2"));
    }

    /** The membership center's page is released when the screen closes. */
    @Test
    public void membershipCenterReleasesItsPageOnClose() {
        ActivityController<MembershipCenterActivity> center = Robolectric.buildActivity(MembershipCenterActivity.class).setup();
        WebView page = (WebView) ((ViewGroup) center.get().findViewById(android.R.id.content)).getChildAt(0);
        center.pause().stop().destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    /** The recent-play row hides while nothing was played, then fills one row of 5 cells. */
    @Test
    public void recentPlayRowShowsPlayedGames() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CmGameRecentPlayView row = new CmGameRecentPlayView(activity);
        assertEquals(View.GONE, row.getVisibility());
        CmGameSdk.recordGamePlay("g1");
        CmGameSdk.recordGamePlay("g2");
        CmGameRecentPlayView.refresh(row);
        assertEquals(View.VISIBLE, row.getVisibility());
        RecyclerView list = row.findViewById(com.cmcm.cmgame.R.id.cmgame_sdk_recent_play_recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Shoot", CmGameSdk.getLastPlayGameInfoList().get(0).getName());
    }

    /** With the log switch on, SDK log lines also go to the rotating log file. */
    @Test
    public void logLinesReachTheLogFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new LogConfig(); // reads the storage state again
        PreferencesUtils.putBoolean("key_write_log_open", true);
        LogFacade.info("gamesdk_test", "hello file");
        File log = new File(OpLog.systemInfoFile.getParentFile(), "_sdk_0.log");
        assertTrue(log.exists());
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("[gamesdk_test] hello file"));
    }

    /** A user's A/B bucket is drawn once and kept; the weights map buckets to types. */
    @Test
    public void abBucketIsStableAndFollowsWeights() {
        AbTestType first = AbTestCloudManager.getAbTestType("exp1", "20:30:50");
        for (int i = 0; i < 5; i++) {
            assertEquals(first, AbTestCloudManager.getAbTestType("exp1", "20:30:50"));
        }
        ConfigCache.getInstance().putInt("exp2", 95);
        assertEquals(AbTestType.TYPE_C, AbTestCloudManager.getAbTestType("exp2", "20:30:50"));
        ConfigCache.getInstance().putInt("exp3", 20);
        assertEquals(AbTestType.TYPE_B, AbTestCloudManager.getAbTestType("exp3", "20:30:50"));
        assertEquals(AbTestType.TYPE_NORMAL, AbTestCloudManager.getAbTestType("exp4", "x:y"));
    }

    /** The loading interstitial tries its sources by priority; a chain where all fail tells the caller once. */
    @Test
    public void adChainOrdersByPriorityAndFailsOnce() {
        List<AdConfig> configs = AdConfigRegistry.getInstance().getConfigs("游戏加载模板插屏");
        assertEquals(2, configs.size());
        assertTrue(configs.get(0).getPriority() <= configs.get(1).getPriority());
        assertNull(AdConfigRegistry.getInstance().getConfigs("unknown"));

        List<String> failures = new ArrayList<>();
        IAdListener listener = new IAdListener() {
            public void onAdLoaded() { }
            public void onAdFailed(String errorMsg, int code, String msg) { failures.add(errorMsg); }
            public void onAdShowed() { }
            public void onAdShowFailed() { }
            public void onAdClicked() { }
            public void onAdClosed() { }
            public void onSkip() { }
            public void onCountdownFinish() { }
            public void onRewardFinish() { }
        };
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EmptyAdSource source = new EmptyAdSource();
        BaseAdLoader head = new EmptyAdLoader(activity, new AdConfig().setAdId("a"), source, listener, null);
        head.setNextLoader(new EmptyAdLoader(activity, new AdConfig().setAdId("b"), source, listener, null));
        head.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loadNext"), failures);
        assertNull(head.getSucceedLoader());
    }
}
