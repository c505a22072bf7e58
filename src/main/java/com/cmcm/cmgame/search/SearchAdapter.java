/*
 * Renders a mixed list in a RecyclerView, where each GameInfo's show type is its view type: 100
 * makes a title row and anything else a game row. Binding a game row finds the nearest title above
 * it, builds a report event from that title and the row position, reports exposure, and wires
 * clicks to the listener, a click report and a game launch. setItems replaces the items and the
 * query together. A null query marks the list as the favorites page and suppresses click reports,
 * but exposure reports still go out.
 */
package com.cmcm.cmgame.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.utils.ClickUtils;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps its own list, and setItems copies the caller's elements into it.
     */
    private ArrayList<GameInfo> items = new ArrayList<>();
    private OnGameClickListener listener;
    /**
     * Starts as "", which reports as search_page; null switches reports to favorite_page.
     */
    private String query = "";
    private boolean useAltTitle = false;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnGameClickListener {
        void onGameClick(GameInfo gameInfo);
    }

    /**
     * listener may be null, since the click handler checks it before use.
     */
    public SearchAdapter(boolean useAltTitle, OnGameClickListener listener) {
        this.listener = listener;
        this.useAltTitle = useAltTitle;
    }

    public void setItems(ArrayList<GameInfo> items, String query) {
      this.query = query;
      this.items.clear();
      // items must be non-null, because addAll throws NullPointerException on null.
      this.items.addAll(items);
      notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
      return items.get(position).getShowType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      GameInfo gameInfo = items.get(position);
      if (holder instanceof TitleViewHolder) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        titleViewHolder.titleView.setText(gameInfo.getName());
      } else if (holder instanceof GameViewHolder) {
        GameViewHolder gameViewHolder = (GameViewHolder) holder;
        ImageLoader.loadImage(gameViewHolder.iconView.getContext(),
                gameInfo.getIconUrlSquare(), gameViewHolder.iconView);
        gameViewHolder.titleView.setText(gameInfo.getName());
        StringBuilder typesBuilder = new StringBuilder();
        // Tags are joined with " | ", so ["Puzzle","Casual"] shows "Puzzle | Casual";
        // getTypeTagList must not return null.
        for(int i = 0; i < gameInfo.getTypeTagList().size(); i++) {
          typesBuilder.append(gameInfo.getTypeTagList().get(i));
          if (i < gameInfo.getTypeTagList().size() - 1) {
            typesBuilder.append(" | ");
          }
        }
        int pos = holder.getAdapterPosition();
        // For items [title "Hot", gameA, gameB], gameB at position 2 finds "Hot" at 0 and reports
        // position 1.
        String title = findTitleFor(pos);
        // Under a title row, the reported position is one less, skipping the title itself.
        if (!TextUtils.isEmpty(title)) {
          pos--;
        }
        // Style is always "v2" and row is always 0. An empty title is passed through when no title
        // row precedes the game.
        ReportManager.ReportEvent reportEvent = new ReportManager.ReportEvent(query == null ?
          "favorite_page" : "search_page", title,
          "v2",0, pos);
        gameViewHolder.tagView.setText(typesBuilder);
        gameViewHolder.descView.setText(gameInfo.getSlogan());
        gameViewHolder.root.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) listener.onGameClick(gameInfo);
            // Favorites (null query) skip the click report, but the game still launches.
            if (query != null) {
              ReportManager.getInstance().reportClick(gameInfo.getGameId(), query,
                gameInfo.getTypeTagList(), reportEvent.page, reportEvent.title,
                reportEvent.style, reportEvent.row, reportEvent.position);
            }
            ClickUtils.launchGame(gameInfo, reportEvent);
          }
        });
        // Runs on every bind, so a row that scrolls back into view is reported again.
        ReportManager.getInstance().reportExposure(gameInfo.getGameId(), query,
          gameInfo.getTypeTagList(), reportEvent.page, reportEvent.title,
          reportEvent.style, reportEvent.row, reportEvent.position);
      }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Type 0 and any unknown type get the game layout, and only 100 gets a title layout.
      switch (viewType) {
        case 0:
        default: {
          View root = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.cmgame_sdk_search_item_layout, null);
          return new GameViewHolder(root);
        }
        case 100: {
          View root = LayoutInflater.from(parent.getContext())
                  .inflate(useAltTitle ? R.layout.cmgame_sdk_search_title_layout :
                    R.layout.cmgame_sdk_search_title_layout2, null);
          return new TitleViewHolder(root);
        }
      }
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView tagView;
        private TextView descView;
        private TextView playButton;
        private View root;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            iconView = itemView.findViewById(R.id.game_icon_img);
            titleView = itemView.findViewById(R.id.game_title_tv);
            tagView = itemView.findViewById(R.id.game_tag_tv);
            descView = itemView.findViewById(R.id.game_desc_tv);
            playButton = itemView.findViewById(R.id.play_btn);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        }
    }

    /**
     * Walks backward from position, itself included, and returns the first title row's name, or ""
     * if there is none. A position of -1, which getAdapterPosition returns when the holder has no
     * position, skips the loop and also gives "".
     */
    private String findTitleFor(int position) {
      while (position >= 0) {
        if (items.get(position).getShowType() == 100) {
          return items.get(position).getName();
        }
        position--;
      }

      return "";
    }
}
