/*
 * Shows a bottom-anchored horizontal strip of recommended games over the current activity, driven
 * by the game script. inflateView adds the strip, hidden, to the window's decor view. loadGames
 * fetches the list and, on the main thread, reveals the strip if shown is still true and rebinds
 * the adapter. show and onAppConfigUpdated both require the app config to enable the feature, and
 * they share the shown flag, so a config update after show builds and fills the strip. Tapping an
 * item launches that game through Leto.
 */
package app.game.modules;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.model.GameListModel;

import com.ledong.lib.leto.Leto;
import com.pelnefen.game.base.view.HorizontalListView;
import com.mgc.leto.game.base.LetoScene;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.config.IAppConfigListener;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.GlideUtil;
import com.mgc.leto.game.base.utils.MResource;

import java.util.ArrayList;
import java.util.List;

@LetoApi(names = {"createGuessYouLike", "GuessYouLike_show", "GuessYouLike_hide", "GuessYouLike_destroy"})
public class GuessYouLikeModule extends AbsModule implements IAppConfigListener {


    // Root of the inflated strip; it is null until inflateView succeeds and becomes null again
    // after destroy.
    public View containerView;
    // Set by show and cleared by hide and destroy; it is checked when games arrive and when the
    // config updates.
    public boolean shown = false;
    public HorizontalListView listView;
    // Replaced by the fetched list on the first load, then refilled in place on later loads.
    public List<GameModel> games = new ArrayList<>();
    public GuessYouLikeAdapter adapter;

    public GuessYouLikeModule(Context context) {
        super(context);

        // Registers for config updates so that onAppConfigUpdated can build the strip once the
        // feature is enabled.
        _appConfig.addListener(this);
    }


    // Returns early if the view already exists, so repeated calls are harmless. It requires
    // mContext to be an Activity. Failures are only printed and leave containerView null.
    private void inflateView() {
        try {
            if (containerView != null) {
                return;
            }

            // Attaching to the decor view places the strip above the activity's own content.
            ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.leftMargin = DensityUtil.dip2px(mContext, 10);
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 10);
            // The height is a fixed 121 dp converted to pixels, with 10 dp side margins.
            layoutParams.height = DensityUtil.dip2px(mContext, 120 + 1);

            // Layout and view ids are looked up by resource name at runtime.
            int contentViewId = MResource.getIdByName(mContext, "R.layout.leto_game_layout_guess_you_like");

            containerView = View.inflate(mContext, contentViewId, null);
            listView = containerView.findViewById(MResource.getIdByName(mContext, "R.id.leto_listView"));

            // 暂时隐藏界面等待loadGames回调再显示
            containerView.setVisibility(View.GONE);
            rootView.addView(containerView, layoutParams);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadGames() {
        GameListModel.requestGames(mContext, _appConfig.getAppId(), new GameListModel.GameListCallback() {
            @Override
            public void onSuccess(List<GameModel> gameModels) {
                // An existing non-empty list has its contents swapped in place, and an empty list
                // is replaced by the fetched one.
                if (games != null && games.size() > 0) {
                    games.clear();
                    games.addAll(gameModels);
                } else {
                    games = gameModels;
                }
                // View changes are posted to the main looper so that they run on the UI thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A hide between request and response leaves the strip hidden, because
                        // shown is then false.
                        if (containerView != null && shown) {
                            containerView.setVisibility(View.VISIBLE);
                        }

                        // A new adapter is built on every successful load; without a listView it
                        // is kept but not attached.
                        setupAdapter();
                    }
                });
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });

    }

    private void setupAdapter() {
        adapter = new GuessYouLikeAdapter(mContext, games);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public class GuessYouLikeAdapter extends BaseAdapter {

        public List<GameModel> games;
        public Context context;

        public GuessYouLikeAdapter(Context context, List<GameModel> games) {
            this.context = context;
            this.games = games;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return games == null ? 0 : games.size();
        }

        @Override
        public Object getItem(int position) {
            return games == null ? null : games.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Rows are reused: a new row is inflated only when there is nothing to recycle, and
            // its views are cached in the row's tag.
            if (convertView == null) {
                convertView = View.inflate(context, MResource.getIdByName(context, "R.layout.leto_game_item_guess_you_like_game"), null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = convertView.findViewById(MResource.getIdByName(context, "R.id.leto_tv_game_name"));
                viewHolder.iconView = convertView.findViewById(MResource.getIdByName(context, "R.id.leto_iv_game_icon"));
                viewHolder.itemView = convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final GameModel game = games.get(position);
            viewHolder.nameView.setText(game.getName());
            // The icon load is skipped when the activity is destroyed; this casts context to
            // Activity.
            if (!BaseAppUtil.isDestroy((Activity) context)) {
                GlideUtil.loadRoundedCornerWithBorder(context, game.getIcon(), viewHolder.iconView, 4, 2, Color.parseColor("#ffffff"));
            }


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping launches the game with this module's app id and the GUESS_YOU_LIKE
                    // scene.
                    Leto.getInstance().jumpGameWithGameInfo(context, GuessYouLikeModule.this._appConfig.getAppId(),
                            String.valueOf(game.getId()), game, LetoScene.GUESS_YOU_LIKE, null);
                }
            });


            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
            public ImageView iconView;
            public View itemView;
        }
    }

    // Builds the view only when show was requested and the feature is enabled, then loads the
    // games.
    @Override
    public void onAppConfigUpdated() {
        if (shown && _appConfig.isGuessYouLikeEnabled()) {
            inflateView();
            loadGames();
        }
    }

    public void createGuessYouLike(String action, String params, IApiCallback callback) {

        try {
            inflateView();

            // Because inflateView catches its own errors, a failed inflate leaves containerView
            // null and shows up here as code 1.
            callback.onResult(packageResultData(action, containerView != null ? 0 : 1, null));
        } catch (Throwable throwable) {
            callback.onResult(packageResultData(action, 1, null));
        }
    }

    public void show(String action, String params, IApiCallback callback) {

        shown = true;
        boolean needToLoad = true;

        // The strip is not inflated here, so it becomes visible only if create or a config update
        // inflated it before the load finishes.
        if (needToLoad&& _appConfig.isGuessYouLikeEnabled()) {
            loadGames();
        }

        // Replies with code 0 whether or not the feature is enabled or the load succeeds.
        callback.onResult(packageResultData(action, 0, null));
    }

    public void hide(String action, String params, IApiCallback callback) {

        // Clearing shown also stops a pending load from revealing the strip.
        shown = false;

        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }

        callback.onResult(packageResultData(action, 0, null));
    }

    // Removes the view only when one exists. Dropping the view lets the next create inflate a
    // fresh one.
    public void destroy(String action, String params, IApiCallback callback) {

        if (containerView != null) {
            ViewGroup parent = (ViewGroup) containerView.getParent();
            if (parent != null) {
                parent.removeView(containerView);
            }
            containerView = null;
        }
        shown = false;

        callback.onResult(packageResultData(action, 0, null));
    }
}
