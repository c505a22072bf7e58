/*
 * Shows up to five recently played games in a single grid row and hides itself when there are
 * none. The constructor chain ends in init, which inflates the layout, wires the grid and the more
 * button in initViews, then fills the row through loadRecentGames. The same loader runs again when
 * a local broadcast arrives or when the static refresh helper is called. The receiver is
 * registered on attach and unregistered on detach, so broadcast reloads happen only while the view
 * is in a window. GameAdapter keeps its own copy of the list, and GameViewHolder holds the icon,
 * name and root of each cell.
 */
package com.cmcm.cmgame.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.account.GameDataRequest;
import com.cmcm.cmgame.activity.RecentPlayActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.ClickUtils;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CmGameRecentPlayView extends RelativeLayout {

    /**
     * Kept so the click handlers, layout inflation and broadcast manager all use the context given
     * at construction; getContextOf hands it to outside code.
     */
    private Context context;
    private GameAdapter adapter;
    private RecyclerView recyclerView;
    private View moreButton;
    /**
     * Used both as the grid's column count and as the number of cells loadRecentGames fills, so
     * the list always holds exactly one row of entries.
     */
    private int spanCount = 5;

    public CmGameRecentPlayView(Context context) {
        this(context, null);
    }

    public CmGameRecentPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmGameRecentPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: loadRecentGames needs the adapter that initViews creates.
     */
    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cmgame_sdk_item_last_play, this,
                                             true);
        initViews();
        loadRecentGames();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.cmgame_sdk_recent_play_recyclerView);
        moreButton = findViewById(R.id.cmgame_sdk_recent_play_more_btn);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ReportBuilder().reportAction(13);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
                // Activity.
                Intent intent = new Intent(context, RecentPlayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        adapter = new GameAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        // 7 dp converted to pixels for the gap between cells; SpaceItemDecoration also gets the
        // span count so it can tell which column a cell is in.
        int spacing = (int) DeviceUtils.dip2px(context, 7f);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing, spanCount));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the row from the SDK's last-played list. A null or empty list hides the whole view.
     * With more than spanCount games only the first five are kept; with fewer, blank GameInfo
     * entries fill the row, e.g. 3 games give 3 real cells plus 2 blanks. The first game's id is
     * then passed to GameDataRequest.fetchRelatedGames with the "favorite_page" key.
     */
    private void loadRecentGames() {
        List<GameInfo> games = CmGameSdk.getLastPlayGameInfoList();
        if (games == null || games.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Set explicitly because an earlier call may have hidden the view.
        setVisibility(VISIBLE);

        ArrayList<GameInfo> list = new ArrayList<>();
        if (games != null && games.size() > 0) {
            if (games.size() > spanCount) {
                list.addAll(games.subList(0, spanCount));
            } else {
                list.addAll(games);
                // Pad with empty placeholders so the row is always full
                for (int i = games.size(); i < spanCount; i++) {
                    list.add(new GameInfo());
                }
            }
            // Index 0 exists here because the list was checked to be non-empty above.
            String gameId = games.get(0).getGameId();
            GameDataRequest.fetchRelatedGames("favorite_page", gameId);
        } else {
            for (int i = 0; i < spanCount; i++) {
                list.add(new GameInfo());
            }
        }

        adapter.setGames(list);
    }

    /**
     * Reacts to the "cmgamesdk_notifychange" local broadcast by reloading after 500 ms;
     * postDelayed runs loadRecentGames on the view's UI thread.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRecentGames();
                }
            }, 500);
        }
    };


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the receiver is held only while
        // the view is attached.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(
                "cmgamesdk_notifychange"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Owns a private list: setGames clears it and copies the given entries, so later changes to
     * the caller's list reach the grid only through another setGames call.
     */
    public class GameAdapter extends RecyclerView.Adapter {
        private ArrayList<GameInfo> games = new ArrayList<>();

        public void setGames(ArrayList<GameInfo> list) {
            games.clear();
            games.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position) {
            bindGame((GameViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            return createGameViewHolder(parent, viewType);
        }

        @NonNull
        public GameViewHolder createGameViewHolder(@NonNull ViewGroup parent,
                                                   int viewType) {
            // Inflated with a null parent, so the inflater applies no layout params from the
            // item's root; the cast requires that root to be a LinearLayout.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cmgame_sdk_last_play_game, null);
            return new GameViewHolder(itemView);
        }

        public void bindGame(@NonNull GameViewHolder holder, int position) {
            final GameInfo gameInfo = games.get(position);
            // The fallback drawable alternates by position: even cells use game_default, odd cells
            // game_default_2.
            ImageLoader.loadImage(holder.iconView.getContext(),
                                      gameInfo.getIconUrlSquare(),
                                      holder.iconView, position % 2 == 0 ?
                            R.drawable.cmgame_sdk_game_default :
                            R.drawable.cmgame_sdk_game_default_2);

            // The name is shown when it exists; nameless entries such as padding placeholders
            // get an empty label.
            if (!TextUtils.isEmpty(gameInfo.getName())) {
                holder.nameView.setText(gameInfo.getName());
            } else {
                holder.nameView.setText("");
            }
            // A click reports the game name with the play-history label, then starts the game
            // through ClickUtils.startGame.
            holder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ReportBuilder()
                            .reportGameClick(gameInfo.getName(), v.getContext().getString(R.string.cmgame_sdk_play_history));

                    ClickUtils.startGame(gameInfo, null);
                }
            });
        }
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public View rootView;

        /**
         * @param itemView The root view of the game item layout.
         */
        public GameViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.iconView = itemView.findViewById(R.id.game_icon_img);
            this.nameView = itemView.findViewById(R.id.game_name_tv);
        }
    }

    public static Context getContextOf(CmGameRecentPlayView cmGameRecentPlayView) {
        return cmGameRecentPlayView.context;
    }

    /**
     * Runs the same reload as the broadcast receiver, but at once rather than after 500 ms.
     */
    public static void refresh(CmGameRecentPlayView cmGameRecentPlayView) {
        cmGameRecentPlayView.loadRecentGames();
    }
}
