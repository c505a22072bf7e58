package com.cmcm.cmgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The quit dialog's recommended games in a grid of 3 columns; a tap tells the GameStartListener
 * the game's id. Ids of unknown games are left out.
 */
public class QuitRecommendGridView extends RecyclerView {
    private final List<GameInfo> games = new ArrayList<>();
    private GameStartListener gameStartListener;

    public QuitRecommendGridView(Context context) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
                return new ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                final GameInfo gameInfo = games.get(position);
                ImageView icon = holder.itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
                ImageLoader.loadWithPlaceholder(icon.getContext(), gameInfo.getIconUrlSquare(), icon,
                        R.drawable.cmgame_sdk_default_loading_game);
                ((TextView) holder.itemView.findViewById(R.id.cmgame_sdk_gameNameTv)).setText(gameInfo.getName());
                holder.itemView.findViewById(R.id.cmgame_sdk_onlineNumTv).setVisibility(GONE);
                holder.itemView.findViewById(R.id.cmgame_sdk_tipsView).setVisibility(GONE);
                holder.itemView.setOnClickListener(v -> {
                    if (gameStartListener != null) {
                        gameStartListener.onGameStart(gameInfo.getGameId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return games.size();
            }
        });
    }

    public void setShowData(List<String> gameIds) {
        games.clear();
        for (String gameId : gameIds) {
            GameInfo gameInfo = CmGameSdk.getGameInfoByGameId(gameId);
            if (gameInfo != null) {
                games.add(gameInfo);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setGameStartListener(GameStartListener listener) {
        this.gameStartListener = listener;
    }
}
