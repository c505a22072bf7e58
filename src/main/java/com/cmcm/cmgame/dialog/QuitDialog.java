/*
 * Exit confirmation dialog offering quit, cancel and close, optionally listing recommended games
 * as a list or a grid, and in portrait loading an ad into its container. onCreate inflates the
 * layout, binds views (which also builds the recommendation section and exit tip), attaches click
 * listeners and loads the ad, in that order. show() resizes the window and sends a display report.
 * Clicks send quit or cancel reports, call the QuitListener and dismiss. dismiss releases the
 * shared ad manager only when this dialog loaded an ad.
 */
package com.cmcm.cmgame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cmcm.cmgame.QuitRecommendListView;
import com.cmcm.cmgame.QuitRecommendGridView;
import com.cmcm.cmgame.GameStartListener;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.GameDataHelper;
import com.cmcm.cmgame.admanager.AdManager2;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportBuilder2;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出弹窗
 */
public class QuitDialog extends Dialog implements View.OnClickListener {

    /**
     * Callbacks for the three outcomes; onGameStart receives the id of the recommended game the
     * user picked.
     */
    public interface QuitListener {
        void onQuit();

        void onGameStart(String script);

        void onCancel();
    }

    private TextView cancelButton;
    private TextView quitButton;
    private ImageView closeButton;
    private ViewGroup recommendLayout;
    private ViewGroup adContainer;
    private TextView exitTip;
    private TextView recommendTip;
    private View divider;
    private LinearLayout buttonLayout;

    /**
     * Set only by loadAd in portrait; tells dismiss whether AdManager2 must be released.
     */
    private boolean adShown;
    // 1: list style, 2: grid style
    private int type = 1;
    /**
     * Own copy of the recommended ids, so later changes to the caller's list do not reach the
     * dialog.
     */
    private List<String> gameIds = new ArrayList<>();
    private QuitListener listener = null;
    private String gameId = "";
    private String reportTag = "";

    /**
     * A type other than 1 or 2 leaves the default 1, so for example type 5 shows the list style.
     * Null or empty gameIds leave the list empty, which later hides the recommendation section.
     */
    public QuitDialog(@NonNull Context context, int type, List<String> gameIds, String gameId, String reportTag, QuitListener quitListener) {
        super(context, android.R.style.Theme_Dialog);
        if ((type == 1) || (type == 2)) {
            this.type = type;
        }
        if ((gameIds != null) && !gameIds.isEmpty()) {
            this.gameIds.addAll(gameIds);
        }
        this.listener = quitListener;
        this.gameId = gameId;
        this.reportTag = reportTag;
    }

    /**
     * Static accessors used by the anonymous game-start listeners to read the enclosing dialog's
     * state.
     */
    public static int getType(QuitDialog dialog) {
        return dialog.type;
    }

    public static QuitListener getListener(QuitDialog dialog) {
        return dialog.listener;
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Builds a recommendation view only when recommendation is enabled and at least one id exists;
     * otherwise the whole section is hidden and the button row gets margins in its place.
     */
    private void setupRecommend() {
        if (AppContext.isRecommendEnabled() && (gameIds.size() > 0)) {
            ViewGroup alternativeView = null;
            switch (type) {
                case 1:
                    QuitRecommendListView listView = new QuitRecommendListView(getContext());
                    listView.setShowData(gameIds);
                    // On a pick, a report with event 2 and the game's name goes out only if the id
                    // resolves to a GameInfo; the dialog is dismissed before the listener is told,
                    // so onGameStart runs while the dialog is closing.
                    listView.setGameStartListener(new GameStartListener() {
                        @Override
                        public void onGameStart(String cid) {
                            GameInfo gameInfo = GameDataHelper.getGameInfoById(cid);
                            if ((gameInfo != null)) {
                                new ReportBuilder2().reportDialog((byte) 2,
                                        (byte) QuitDialog.getType(QuitDialog.this), gameInfo.getName(), (byte) 1);
                            }
                            QuitDialog.this.dismiss();
                            if (QuitDialog.getListener(QuitDialog.this) != null) {
                                QuitDialog.getListener(QuitDialog.this).onGameStart(cid);
                            }
                        }
                    });
                    alternativeView = listView;
                    break;
                case 2:
                    QuitRecommendGridView gridView = new QuitRecommendGridView(getContext());
                    gridView.setShowData(gameIds);
                    // Same handling as the list style; only the view class differs.
                    gridView.setGameStartListener(new GameStartListener() {
                        @Override
                        public void onGameStart(String cid) {
                            GameInfo gameInfo = GameDataHelper.getGameInfoById(cid);
                            if ((gameInfo != null)) {
                                new ReportBuilder2().reportDialog((byte) 2,
                                        (byte) QuitDialog.getType(QuitDialog.this), gameInfo.getName(), (byte) 1);
                            }
                            QuitDialog.this.dismiss();
                            if (QuitDialog.getListener(QuitDialog.this) != null) {
                                QuitDialog.getListener(QuitDialog.this).onGameStart(cid);
                            }
                        }
                    });
                    alternativeView = gridView;
                    break;
                // The constructor keeps type at 1 or 2, so this branch leaves alternativeView null
                // and nothing is added.
                default:
                    break;
            }
            if (alternativeView != null) {
                recommendLayout.addView(alternativeView);
            }
        }
        // Recommend is disabled or there is nothing to recommend
        else {
            divider.setVisibility(View.GONE);
            recommendTip.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
            // The margins are written into the button row's existing LinearLayout params, so the
            // row must sit inside a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
            lp.setMargins(DeviceUtils.px2dip(getContext(), 90.0F), DeviceUtils.px2dip(getContext(), 210.0F),
                    DeviceUtils.px2dip(getContext(), 90.0F), DeviceUtils.px2dip(getContext(), 160.0F));
        }
    }

    /**
     * Portrait uses 83% of screen width, and landscape uses 63% plus centring; for a 1080 px wide
     * portrait screen the width is (int)(1080 × 0.83) = 896 px. Height always wraps content.
     */
    private void adjustWindowSize() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (DeviceUtils.isPortrait(getContext())) {
                lp.width = (int) (DensityUtil.getWidthInPx(getContext()) * 0.83);
            } else {
                lp.width = (int) (DensityUtil.getWidthInPx(getContext()) * 0.63);
                dialogWindow.setGravity(Gravity.CENTER);
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        // Only a dialog that loaded an ad releases AdManager2, so a landscape dialog leaves the
        // manager untouched.
        if (adShown) {
            AdManager2.getInstance().release();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The quit and cancel buttons each send a report (event 3 and 4) before their callback;
        // the close icon calls onCancel without a report.
        if (view.getId() == R.id.cmgame_sdk_tv_quit_btn) {
            // 上报数据
            new ReportBuilder2().reportDialog((byte) 3, (byte) type, gameId, (byte) 1);
            if (listener != null) {
                listener.onQuit();
            }
        } else if (view.getId() == R.id.cmgame_sdk_tv_cancel_btn) {
            // 上报数据
            new ReportBuilder2().reportDialog((byte) 4, (byte) type, gameId, (byte) 1);
            if (listener != null) {
                listener.onCancel();
            }
        } else if (view.getId() == R.id.cmgame_sdk_iv_close_btn) {
            if (listener != null) {
                listener.onCancel();
            }
        }

        // Every click path ends here, so each button both notifies and closes.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // requestFeature has to come before setContentView, as Android requires for window
            // features.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.cmgame_sdk_dialog_game_quit);
        // bindViews must run first because bindClickListeners and setupRecommend use the fields it
        // fills.
        bindViews();
        bindClickListeners();
        loadAd();
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, so the width follows the orientation at that moment.
        adjustWindowSize();

        // 上报数据
        new ReportBuilder2().reportDialog((byte) 1, (byte) type, gameId, (byte) 1);
    }

    private void bindViews() {
        cancelButton = findViewById(R.id.cmgame_sdk_tv_cancel_btn);
        quitButton = findViewById(R.id.cmgame_sdk_tv_quit_btn);
        closeButton = findViewById(R.id.cmgame_sdk_iv_close_btn);
        recommendLayout = findViewById(R.id.cmgame_sdk_game_recommend_layout);
        exitTip = findViewById(R.id.cmgame_sdk_tv_tv_exit_tip);
        recommendTip = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);
        divider = findViewById(R.id.cmgame_sdk_line);
        buttonLayout = findViewById(R.id.cmgame_sdk_buttonlayout);

        // Needs the views found above, since both branches touch recommendLayout and the hide
        // branch also touches the divider, tip and button row.
        setupRecommend();

        String exitTipText = AppContext.getRecommendTip();
        // The tip is shown only when it is non-empty and at most 60 characters, so a 61-character
        // tip hides the line entirely.
        if (!exitTipText.isEmpty() && (exitTipText.length() <= 60)) {
            exitTip.setVisibility(View.VISIBLE);
            exitTip.setText(Html.fromHtml(exitTipText));
        } else {
            exitTip.setVisibility(View.GONE);
        }
        recommendTip.setText(Html.fromHtml(getContext().getResources().
                getString(R.string.cmgame_sdk_label_game_recommend)));
        cancelButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().
                getResources(), R.drawable.cmgame_sdk_bg_quit_cancel_2_selector, null));
        quitButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().
                getResources(), R.drawable.cmgame_sdk_bg_quit_confirm_2_selector, null));

        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_yellow));
        quitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_red));
    }

    private void loadAd() {
        // In landscape no ad is loaded, adContainer stays null and adShown stays false.
        if (DeviceUtils.isPortrait(getContext())) {
            adShown = true;
            adContainer = findViewById(R.id.cmgame_sdk_ad_container);
            AdManager2.getInstance().loadAd(adContainer, gameId, reportTag);
        }
    }
}
