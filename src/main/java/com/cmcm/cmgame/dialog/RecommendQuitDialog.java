/*
 * Exit dialog that shows up to six recommended games in a three-column grid, with a confirm button
 * and a close icon. The caller's game list is trimmed in the constructor. onCreate then inflates
 * the layout and hands the list to an inner RecyclerView adapter, whose holders draw each game and
 * launch it on tap. show() sizes the window and sends a display report; every click dismisses, and
 * dismissal always releases the shared AdManager2. Each bound item also bumps a per-game online
 * count kept in preferences.
 */
package com.cmcm.cmgame.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.admanager.AdManager2;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.report.ReportBuilder2;
import com.cmcm.cmgame.utils.ClickUtils;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendQuitDialog extends AlertDialog implements View.OnClickListener {

    private TextView confirmButton;
    private ImageView closeButton;
    private RecyclerView recommendList;
    private TextView recommendTip;
    private View divider;
    private LinearLayout buttonLayout;
    private GameAdapter adapter;

    /**
     * Fixed at 3 and sent as the dialog type in every report, differing from QuitDialog's types 1
     * and 2.
     */
    private int type = 3;
    private List<GameInfo> games = new ArrayList<>();
    private String gameId = "";

    public RecommendQuitDialog(@NonNull Context context, List<GameInfo> games) {
        super(context, android.R.style.Theme_Dialog);
        this.type = 3;
        if ((games != null) && !games.isEmpty()) {
            // Keeps only the first six games; a list of eight keeps indices 0 to 5. Null or empty
            // input leaves an empty grid.
            if (games.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    this.games.add(games.get(i));
                }
            } else {
                this.games.addAll(games);
            }
        }
    }

    public static int getType(RecommendQuitDialog dialog) {
        return dialog.type;
    }

    private void adjustWindowSize() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            float screenWidth = DensityUtil.getWidthInPx(getContext());
            float screenHeight = DensityUtil.getHeightInPx(getContext());
            // When width exceeds height, the screen height becomes the dialog width; otherwise 83%
            // of the width is used. Example: a 2340×1080 landscape screen gives 1080 px, and a
            // 1080×2340 portrait screen gives (int)(1080 × 0.83) = 896 px.
            lp.width = (int) ((screenWidth > screenHeight) ? screenHeight : (screenWidth * 0.83));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Release runs on every dismissal, including when a game item closes the dialog.
        AdManager2.getInstance().release();
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button (quit id) and the close icon have this listener; the close
        // icon's id matches neither branch, so it dismisses without a report.
        if (view.getId() == R.id.cmgame_sdk_tv_quit_btn) {
            // 上报数据
            new ReportBuilder2().reportDialog((byte) 3, (byte) type, gameId, (byte) 3);
        } else if (view.getId() == R.id.cmgame_sdk_tv_cancel_btn) {
            // 上报数据
            new ReportBuilder2().reportDialog((byte) 4, (byte) type, gameId, (byte) 3);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set before bindViews so the lookups find the inflated views.
        setContentView(R.layout.cmgame_sdk_dialog_game_quit2);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        bindViews();
        bindClickListeners();
    }

    @Override
    public void show() {
        super.show();
        adjustWindowSize();

        // 上报数据
        new ReportBuilder2().reportDialog((byte) 1, (byte) type, gameId, (byte) 3);
    }

    private void bindViews() {
        confirmButton = findViewById(R.id.cmgame_sdk_tv_quit_btn);
        closeButton = findViewById(R.id.cmgame_sdk_iv_close_btn);
        recommendList = findViewById(R.id.cmgame_sdk_game_recommend_layout);
        recommendTip = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);
        divider = findViewById(R.id.cmgame_sdk_line);
        buttonLayout = findViewById(R.id.cmgame_sdk_buttonlayout);

        // Three columns, with every item spanning one, so six games fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recommendList.setLayoutManager(layoutManager);
        recommendList.setItemAnimator(new DefaultItemAnimator());
        adapter = new GameAdapter();
        recommendList.setAdapter(adapter);
        // Passes the trimmed list; the adapter copies it into its own list.
        adapter.setGames(games);

        recommendTip.setText(Html.fromHtml(getContext().getResources().
                getString(R.string.cmgame_sdk_label_game_recommend)));
    }

    /**
     * Adapter with a single view type; its private constructor means only the enclosing dialog
     * creates it.
     */
    public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<GameInfo> games;

        private GameAdapter() {
            this.games = new ArrayList<>();
        }

        /**
         * Replaces the contents rather than appending, then redraws every row.
         */
        public void setGames(List<GameInfo> games) {
            this.games.clear();
            this.games.addAll(games);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever makes GameItemViewHolder.
            GameItemViewHolder gameItemViewHolder = (GameItemViewHolder) holder;
            gameItemViewHolder.bind(games.get(position));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 从layout去加载View
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
            return new GameItemViewHolder(view);
        }
    }

    public class GameItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView nameText;
        private TextView onlineNumText;
        private ImageView tipsView;

        public GameItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
            nameText = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
            onlineNumText = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
            tipsView = itemView.findViewById(R.id.cmgame_sdk_tipsView);
        }

        /**
         * Called again as holders are recycled, so the tips icon is reset each time; with a null
         * game the other views keep whatever they showed before.
         */
        public void bind(GameInfo gameInfo) {
            tipsView.setVisibility(View.GONE);
            if (gameInfo != null) {
                ImageLoader.loadWithPlaceholder(icon.getContext(), gameInfo.getIconUrl(), icon,
                        R.drawable.cmgame_sdk_default_loading_game);
                nameText.setText(gameInfo.getName());

                nameText.setTextSize(12);
                // The shown count is the stored value for this game id, or a random start from
                // RandomUtils when none exists, plus a random increment, and the new total is
                // saved back. Example: a stored 15000 with an increment of 20 shows and stores
                // 15020, so the count rises on every bind. GameMoreDialog displays this stored
                // value.
                int randomNum = PreferencesUtils.getInt(gameInfo.getGameId(),
                        RandomUtils.nextInt(10000, 20000));
                // 添加50以内的自增量
                randomNum += RandomUtils.nextInt(50);
                PreferencesUtils.putInt(gameInfo.getGameId(), randomNum);
                onlineNumText.setText(String.format(onlineNumText.getResources()
                        .getString(R.string.cmgame_sdk_format_online_num), randomNum));
                onlineNumText.setVisibility(View.VISIBLE);
                onlineNumText.setTextSize(8);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items with an empty name ignore taps. A tap that passes the fast-click
                        // guard launches the game, sends a report with event 2 and the adapter
                        // position, then closes the dialog.
                        if (!TextUtils.isEmpty(gameInfo.getName())) {
                            // 防重点击逻辑
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            ClickUtils.handleGameClick(gameInfo, null);
                            // 上报点击数据
                            new ReportBuilder2()
                                    .setEventType((byte) 2)
                                    .setDialogType((byte) getType(RecommendQuitDialog.this))
                                    .setPosition(getAdapterPosition())
                                    .setGameName(gameInfo.getName())
                                    .setSource((byte) 3)
                                    .report();
                            RecommendQuitDialog.this.dismiss();
                        }
                    }
                });
            }
        }
    }
}
