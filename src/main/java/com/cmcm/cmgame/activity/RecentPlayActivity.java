package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.RelatedGameLoader;
import com.cmcm.cmgame.search.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * All recently played games, then the games related to the last one.
 */
public class RecentPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        SearchAdapter adapter = new SearchAdapter(false, null);
        list.setAdapter(adapter);

        ArrayList<GameInfo> items = new ArrayList<>();
        List<GameInfo> recent = CmGameSdk.getLastPlayGameInfoList();
        items.add(title(getString(R.string.cmgame_sdk_play_history)));
        items.addAll(recent);
        if (!recent.isEmpty()) {
            ArrayList<GameInfo> related = new RelatedGameLoader().loadRelatedGames(recent.get(0).getGameId());
            if (related != null && !related.isEmpty()) {
                items.add(title(getString(R.string.cmgame_sdk_label_related_games)));
                items.addAll(related);
            }
        }
        // A null query marks the favorite page.
        adapter.setItems(items, null);
    }

    private static GameInfo title(String name) {
        GameInfo title = new GameInfo();
        title.setName(name);
        title.setShowType(100);
        return title;
    }
}
