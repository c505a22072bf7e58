package com.cmcm.cmgame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.ad.GameAdSource;
import com.cmcm.cmgame.search.SearchAdapter;
import com.cmcm.cmgame.view.CmGameRecentPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * The game lobby: the recent-play row, then each section of the game-data host (title and games),
 * or all games when there are no sections. A tap opens the game; the list follows new game data.
 */
public class GameView extends LinearLayout {
    private SearchAdapter adapter;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inflate(Activity activity) {
        removeAllViews();
        setOrientation(VERTICAL);
        addView(new CmGameRecentPlayView(activity), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SearchAdapter(false, null);
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        refresh();
    }

    public void refresh() {
        if (adapter == null) {
            return;
        }
        ArrayList<GameInfo> items = new ArrayList<>();
        CmGameClassifyTabsInfo tabs = GameAdSource.getClassifyTabsInfo();
        if (tabs != null && !tabs.getTabs().isEmpty()) {
            for (CmGameClassifyTabsInfo.Tab tab : tabs.getTabs()) {
                GameInfo title = new GameInfo();
                title.setName(tab.getName());
                title.setShowType(100);
                items.add(title);
                for (String gameId : tab.getGameIds()) {
                    GameInfo gameInfo = CmGameSdk.getGameInfoByGameId(gameId);
                    if (gameInfo != null) {
                        items.add(gameInfo);
                    }
                }
            }
        } else {
            List<GameInfo> games = CmGameSdk.getGameInfoList();
            items.addAll(games);
        }
        adapter.setItems(items, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver,
                new IntentFilter("action_refresh_game_list"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }
}
