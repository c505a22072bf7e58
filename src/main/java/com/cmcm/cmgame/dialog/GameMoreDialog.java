/*
 * Bottom-anchored sheet of extra actions for one game. It shows the game's icon, name, slogan,
 * stored online count and the current user id, then offers four share targets plus feedback,
 * reload, bind and cancel entries. The dialog is built with a game id and an action code, and both
 * go into every share request and share report it makes. onCreate inflates the layout and then
 * fills it, so the views exist before any lookup. Each click is handled in one place, forwarded to
 * the optional GameMoreListener where one applies, and always ends by dismissing.
 */
package com.cmcm.cmgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.account.AccountManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.cmcm.cmgame.sharelib.gamemoneysdk_share_info;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.view.CmGameRoundImageView;

public class GameMoreDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional callback set through setListener; every use checks it for null, so the dialog works
     * without one.
     */
    private GameMoreListener listener;
    private String gameId;
    /**
     * Action code passed unchanged to share reports and CmShare requests, and used by
     * buildExtParam to decide whether a share carries extra parameters.
     */
    private int action;

    public GameMoreDialog(Activity context, String gameId, int action) {
        super(context, R.style.cmgamesdk_dialog);
        this.gameId = gameId;
        this.action = action;
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout; the
     * gameId must resolve to a GameInfo because its getters are called without a check.
     */
    private void bindGameInfo() {
        GameInfo gameInfo = CmGameSdk.getGameInfoByGameId(gameId);
        CmGameRoundImageView iconImageView = findViewById(R.id.icon_image);
        ImageLoader.load(getContext(), gameInfo.getIconUrlSquare(), iconImageView);
        TextView titleTextView = findViewById(R.id.text_name);
        titleTextView.setText(gameInfo.getName());
        TextView desTextView = findViewById(R.id.text_des);
        desTextView.setText(gameInfo.getSlogan());
        TextView numTextView = findViewById(R.id.text_num);

        // Shows the count stored under the game id key, or 0 when none has been stored;
        // RecommendQuitDialog's item binding writes to the same key.
        int randomNum = PreferencesUtils.getInt(gameInfo.getGameId(), 0);
        numTextView.setText(String.format(getContext().getResources()
                .getString(R.string.cmgame_sdk_format_online_num), randomNum));

        TextView userTextView = findViewById(R.id.text_uid);
        userTextView.setText("用戶: " + AccountManager.getInstance().getUserId());

        TextView bindTextView = findViewById(R.id.text_bind);
        // All eight entries use this dialog as their listener so onClick can route by view id.
        findViewById(R.id.share_wechat_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_wechat_friend_circle_ly).setOnClickListener(this);
        findViewById(R.id.share_qq_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_qzone_ly).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_reload).setOnClickListener(this);
        findViewById(R.id.layout_bind).setOnClickListener(this);
        findViewById(R.id.butn_cancel).setOnClickListener(this);

        // With sharing off, the divider, title and button group are removed with GONE and no
        // display report is sent; with it on, a display report carrying game id and action goes
        // out when the content is bound.
        if (!AppContext.isShareEnabled()) {
            findViewById(R.id.line_share).setVisibility(View.GONE);
            findViewById(R.id.share_title).setVisibility(View.GONE);
            findViewById(R.id.share_group).setVisibility(View.GONE);
        } else {
            // 上报展示数据
            CmShareBean cmShareBean = new CmShareBean();
            cmShareBean.setGameId(gameId);
            cmShareBean.setAction(action);
            new gamemoneysdk_share_info().reportShareAction(cmShareBean, "1");
        }
        // The bind entry uses INVISIBLE rather than GONE, so it keeps its space in the layout
        // while hidden.
        if (!AppContext.isBindEnabled()) {
            findViewById(R.id.layout_bind).setVisibility(View.INVISIBLE);
        } else {
            String mobile = PreferencesUtils.getString("key_masked_mobile", "");
            // An empty stored masked mobile selects the login label; any stored value selects the
            // logged-in label.
            bindTextView.setText(TextUtils.isEmpty(mobile)
                    ? R.string.cmgame_sdk_item_login : R.string.cmgame_sdk_item_logged);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.butn_cancel) {
            if (AppContext.isShareEnabled()) {
                // 上报点击数据
                CmShareBean cmShareBean = new CmShareBean();
                cmShareBean.setGameId(gameId);
                cmShareBean.setAction(action);
                new gamemoneysdk_share_info().reportShareAction(cmShareBean, "3");
            }
        } else if (id == R.id.share_wechat_friend_ly) {
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN)
                    .to();
            if (listener != null) {
                listener.onShared();
            }
        } else if (id == R.id.share_wechat_friend_circle_ly) {
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE)
                    .to();
            // 完成分享
            if (listener != null) {
                listener.onShared();
            }
        } else if (id == R.id.share_qq_friend_ly) {
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QQ)
                    .to();
        } else if (id == R.id.share_qzone_ly) {
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QZONE)
                    .to();
        } else if (id == R.id.layout_feedback) {
            if (listener != null) {
                listener.onFeedback();
            }
        } else if (id == R.id.layout_reload) {
            if (listener != null) {
                listener.onReload();
            }
        } else if (id == R.id.layout_bind) {
            if (listener != null) {
                listener.onBind();
            }
        }
        // Reached for every id, including ones matched by no branch, so any click closes the
        // dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Content must be set before bindGameInfo looks up views.
        setContentView(R.layout.cmgame_sdk_dialog_game_more_list);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Full width with content height, and bottom gravity below, so the dialog sits as a sheet
        // on the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        bindGameInfo();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 功能入口分享的ext_param字段构建逻辑
     */
    private String buildExtParam(int action) {
        // Only actions from 100002 to 200000 inclusive get parameters; any other action gives an
        // empty string. For example, action 100005 gives
        // "app_id=...&scene_id=100005&parent_uid=...&timestamp=<current millis>".
        String ext_param = "";
        if (100002 <= action && action <= 200000) {
            ext_param = "app_id=" + AppContext.getAppId()
                    + "&scene_id=" + action
                    + "&parent_uid=" + AppContext.getParentUid()
                    + "&timestamp=" + System.currentTimeMillis();
        }
        return ext_param;
    }

    public void setListener(GameMoreListener listener) {
        this.listener = listener;
    }

    public interface GameMoreListener {
        void onFeedback();

        void onReload();

        void onBind();

        void onShared();
    }
}
