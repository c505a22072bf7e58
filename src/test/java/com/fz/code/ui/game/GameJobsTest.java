package com.fz.code.ui.game;

import static com.fz.code.testing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.account.GameDataRequest;
import com.cmcm.cmgame.ad.GameAdSource;
import com.cmcm.cmgame.config.manager.ConfigLocation;
import com.cmcm.cmgame.dialog.QuitDialog;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.dialog.CreateGameShortcutDialog;
import com.cmcm.cmgame.utils.PermissionStatus;
import com.fz.code.R;
import com.fz.code.ui.abcmain.H5GameActivity;
import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.ui.dun.wall.WallAActivity;
import com.fz.code.ui.dun.wall.WallBActivity;
import com.fz.code.ui.game.history.GameHistoryActivity;
import com.fz.code.ui.game.search.GameSearchActivity;
import com.fz.code.ui.game.unknown.TTGameActivity;
import com.ledong.lib.leto.main.LetoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.game.manager.GameManager;
import app.lib.core.game.manager.history.SearchHistoryStore;
import standin.server.StandInServer;

/**
 * The game jobs through the app's screens against the stand-in server (data/games.json: five games, the hot tab
 * xiaoxiaole, tiaoyitiao, tanchishe; the mini-game centre's categories 益智 and 休闲). The app starts once the
 * server is up, so its start of the game SDK asks the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameJobsTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionStatus.PERMISSIONS);
        waitFor(() -> CmGameSdk.hasGame("2048") && CmGameSdk.getHotGameInfoList().size() == 3);
        GameManager.INSTANCE.prepareAllGame();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static List<String> ids(List<GameInfo> games) {
        List<String> ids = new ArrayList<>();
        for (GameInfo game : games) {
            ids.add(game.getGameId());
        }
        return ids;
    }

    private static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Lays the list out on a 1000 x 2000 px area, as a shown window would. */
    private static RecyclerView laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return (RecyclerView) list;
    }

    /** A tap (down and up in place) on the item at that position. */
    private static void tap(RecyclerView list, int position) {
        laidOut(list);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game whose page was opened last (none: null). */
    private String startedGame() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(com.cmcm.cmgame.activity.H5GameActivity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : intent.getStringExtra("ext_game_id");
    }

    /** The tag lists keep the games of the tag, most played first; the hot list and the lobby follow the tabs. */
    @Test
    public void gamesListedByTagAndHot() {
        assertEquals(List.of("tiaoyitiao", "tanchishe"), ids(GameManager.INSTANCE.getGame_category_3()));
        assertEquals(List.of("xiaoxiaole", "2048"), ids(GameManager.INSTANCE.getGame_category_5()));
        assertEquals(List.of("feijidazhan"), ids(GameManager.INSTANCE.getGame_category_6()));
        assertEquals(List.of("xiaoxiaole", "tiaoyitiao", "tanchishe"), ids(GameManager.INSTANCE.getHotGame()));

        TTGameActivity lobby = Robolectric.buildActivity(TTGameActivity.class).setup().get();
        GameView gameView = lobby.findViewById(R.id.gameView);
        RecyclerView sections = (RecyclerView) gameView.getChildAt(1);
        assertEquals(2 + 5, count(sections)); // two tab titles and their games
        assertEquals("小游戏", ((TextView) lobby.findViewById(R.id.fztoolbar_title)).getText().toString());
    }

    /** While the game SDK has no games yet, the tag lists come out empty. */
    @Test
    public void tagListsAreEmptyWhileTheSdkHasNoGames() throws Exception {
        assertTrue(GameDataRequest.getGameDataLatch().await(10, TimeUnit.SECONDS));
        CmGameSdkInfo info = GameAdSource.getSdkInfo();
        GameAdSource.setSdkInfo(null);
        try {
            GameManager.INSTANCE.prepareAllGame();
            assertTrue(GameManager.INSTANCE.getGame_category_3().isEmpty());
        } finally {
            GameAdSource.setSdkInfo(info);
        }
    }

    /** A game by id or, for an unknown id, a listed one at random; its page reports the play time and goes home. */
    @Test
    public void gameStartsByIdOrAtRandomAndReportsPlayTime() throws Exception {
        Robolectric.buildActivity(H5GameActivity.class, new Intent(app, H5GameActivity.class).putExtra("gameId", "2048")).setup();
        assertEquals("2048", startedGame());
        assertEquals("2048", GameManager.INSTANCE.getPlayingGameId());

        Robolectric.buildActivity(H5GameActivity.class).setup();
        Intent page = shadowOf(app).peekNextStartedActivity();
        String random = startedGame();
        assertTrue(ids(CmGameSdk.getGameInfoList()).contains(random));

        ActivityController<com.cmcm.cmgame.activity.H5GameActivity> game =
                Robolectric.buildActivity(com.cmcm.cmgame.activity.H5GameActivity.class, page).setup();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(75));
        game.pause().stop().destroy();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(random, CmGameSdk.getLastPlayGameInfoList().get(0).getGameId());
    }

    /** Closing a game's page offers the shortcut once its time has come, then the quit dialog: a related game picked
     * there replaces the page, quitting closes it. */
    @Test
    public void closingTheGameOffersShortcutThenQuitDialog() throws Exception {
        ConfigLocation.getInstance().update("{\"data\":[{\"func_type\":3,\"section\":\"section_sdk_shortcut\",\"key_value\":"
                + "{\"configs\":\"default\",\"default\":\"game\",\"config_time\":60}}]}");
        CmGameSdk.startH5Game("tanchishe");
        Intent page = shadowOf(app).getNextStartedActivity();
        ActivityController<com.cmcm.cmgame.activity.H5GameActivity> game =
                Robolectric.buildActivity(com.cmcm.cmgame.activity.H5GameActivity.class, page).setup();
        Thread.sleep(300); // the shortcut record is read and the related games fetched in the background
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));

        game.get().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CreateGameShortcutDialog);
        game.get().onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof QuitDialog);
        RecyclerView related = findList(quit.findViewById(com.cmcm.cmgame.R.id.cmgame_sdk_game_recommend_layout));
        assertEquals(4, count(related));
        laidOut(related).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(game.get().isFinishing());
        assertFalse(quit.isShowing());
        String next = startedGame();
        assertTrue(next != null && !next.equals("tanchishe"));

        ActivityController<com.cmcm.cmgame.activity.H5GameActivity> second =
                Robolectric.buildActivity(com.cmcm.cmgame.activity.H5GameActivity.class, page).setup();
        second.get().onBackPressed(); // the prompt was shown for this game already
        ShadowDialog.getLatestDialog().findViewById(com.cmcm.cmgame.R.id.cmgame_sdk_tv_quit_btn).performClick();
        assertTrue(second.get().isFinishing());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The history page lists the games played last, newest first, and up to four hot games; a tap starts one. */
    @Test
    public void recentGamesAndHotGamesStartGames() {
        CmGameSdk.recordGamePlay("tanchishe");
        CmGameSdk.recordGamePlay("2048");
        GameHistoryActivity history = Robolectric.buildActivity(GameHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recent = laidOut(history.findViewById(R.id.last_play_recycler));
        assertEquals(2, count(recent));
        assertEquals("2048", ((TextView) recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_game_name)).getText().toString());
        RecyclerView hot = history.findViewById(R.id.hot_recycler);
        assertEquals(3, count(hot));

        recent.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("tanchishe", startedGame());
    }

    /** With a single hot game the history page opens and shows it. */
    @Test
    public void historyOpensWithOneHotGame() {
        ArrayList<GameInfo> hot = GameManager.INSTANCE.getHotGame();
        GameManager.INSTANCE.setHotGame(new ArrayList<>(hot.subList(0, 1)));
        try {
            GameHistoryActivity history = Robolectric.buildActivity(GameHistoryActivity.class).setup().get();
            assertEquals(1, count(history.findViewById(R.id.hot_recycler)));
        } finally {
            GameManager.INSTANCE.setHotGame(hot);
        }
    }

    /** An empty query shows the hot games; a query the games whose name holds it; searched queries go first in the
     * history, which a pick refills and the clear button empties. */
    @Test
    public void searchWithHistory() {
        GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView hot = search.findViewById(R.id.rv_hot_search);
        RecyclerView found = search.findViewById(R.id.rv_games);
        RecyclerView history = search.findViewById(R.id.rv_history);
        assertTrue(hot.isShown());
        assertEquals(3, count(hot));

        EditText box = search.findViewById(R.id.et_search);
        box.setText("消");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hot.isShown());
        assertEquals(1, count(found));
        search.findViewById(R.id.tv_search).performClick();
        box.setText("跳");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText(" ");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hot.isShown());
        assertEquals(List.of("跳", "消"), new SearchHistoryStore(app).list());
        assertEquals(2, count(history));

        search.fillText("消");
        assertEquals(List.of("消", "跳"), new SearchHistoryStore(app).list());
        assertEquals("消", box.getText().toString());
        tap(found, 0);
        assertEquals("xiaoxiaole", startedGame());

        box.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.btn_history_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(history));
        assertTrue(new SearchHistoryStore(app).list().isEmpty());
    }

    /** The walls' grids show listed games (nine at most; sixteen and four) and a tap starts the game tapped. */
    @Test
    public void wallGridsStartGames() {
        WallAActivity wallA = Robolectric.buildActivity(WallAActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = wallA.findViewById(R.id.rv_games);
        assertEquals(5, count(grid));
        tap(grid, 2);
        assertTrue(CmGameSdk.hasGame(startedGame()));

        WallBActivity wallB = Robolectric.buildActivity(WallBActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, count(wallB.findViewById(R.id.rv_game_center)));
        RecyclerView bottom = wallB.findViewById(R.id.rv_game_bottom);
        assertEquals(4, count(bottom));
        tap(bottom, 3);
        assertTrue(CmGameSdk.hasGame(startedGame()));
    }

    /** Home's game tab is the mini-game centre: its categories, a category's games, a tap opens the mini-game. */
    @Test
    public void miniGameCentreCategoriesAndGames() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> home.findViewById(R.id.recycler_view) != null && count(home.findViewById(R.id.recycler_view)) == 2);
        RecyclerView categories = laidOut(home.findViewById(R.id.recycler_view));
        assertEquals("益智", ((TextView) categories.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        tap(categories, 0);

        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("game") != null
                && count(home.getSupportFragmentManager().findFragmentByTag("game").getView()) == 2);
        RecyclerView games = laidOut(home.getSupportFragmentManager().findFragmentByTag("game").getView());
        assertEquals("成语接龙", ((TextView) games.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        tap(games, 1);
        Intent letoGame = shadowOf(app).getNextStartedActivity();
        assertEquals(LetoActivity.class.getName(), letoGame.getComponent().getClassName());
        assertEquals("1002", letoGame.getStringExtra(LetoActivity.EXTRA_APP_ID));

        home.onBackPressed(); // back to the categories
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(home.findViewById(R.id.recycler_view)));
    }
}
