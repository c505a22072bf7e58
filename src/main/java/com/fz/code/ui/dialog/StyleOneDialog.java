/*
 * Shows a reward popup that cannot be cancelled. Its content, close behavior and tracking events
 * depend on an ads code string from the fragment arguments. newInstance packs the watch-video
 * flag, coin amount, ads code and an optional target Rect into a Bundle. initData reads them back,
 * wires the click handlers, starts spinning the light image and fills the coin and balance texts.
 * The double-reward button hands off to a PlayVideoListener and dismisses. Close and give-up
 * either dismiss directly or, for the random task code, first play a coin-collect dialog that
 * dismisses this one.
 */
package com.fz.code.ui.dialog;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.fz.code.base.BaseDialog;
import com.fz.code.ui.dialog.reward.CollectCoinDialog;
import com.grow.beanfun.R;

import app.util2.AdLog;
import app.util2.EventTracker;
import app.util2.GoldcoinUtils;
import app.util2.SportMoneyPrefs;
import app.util2.ToastUtils;

public class StyleOneDialog extends BaseDialog {
    private static final String TAG = "StyleOneDialog";

    @BindView(R.id.image_close)
    public ImageView image_close;
    /**
     * Spun continuously by startRotation from initData until onDestroy cancels the animator.
     */
    @BindView(com.fz.code.R.id.image_light)
    public ImageView image_light;

    @BindView(com.fz.code.R.id.tv_special_reward)
    public TextView tv_special_reward;   // 特殊奖励

    @BindView(com.fz.code.R.id.ll_goldcoin)
    public LinearLayout ll_goldcoin;     // 金币
    @BindView(R.id.tv_goldcoin)
    public TextView tv_goldcoin;
    /**
     * Its on-screen bounds are the start point of the coin-collect animation.
     */
    @BindView(R.id.image_goldcoin)
    public ImageView image_goldcoin;

    @BindView(com.fz.code.R.id.tv_double_tip)
    public TextView tv_double_tip;
    @BindView(com.fz.code.R.id.ll_double_reward)
    public LinearLayout ll_double_reward;
    @BindView(com.fz.code.R.id.tv_double_reward)
    public TextView tv_double_reward;
    @BindView(com.fz.code.R.id.tv_cancel_double)
    public TextView tv_cancel_double;    // 取消领取翻倍金币

    /**
     * Shows the stored account balance together with its converted value.
     */
    @BindView(com.fz.code.R.id.tv_account_value)
    public TextView tvAccountValue;
    /**
     * Selects the branch in all three click handlers and in initData, but it is only assigned from
     * the arguments in initData.
     */
    public String adsCode;
    private DismissCallback dismissCallback;
    private PlayVideoListener playVideoListener;
    /**
     * Taken from the isCanWatchVideo argument; when false the double-reward click does nothing.
     */
    private boolean canWatchVideo = false;
    /**
     * Only filled for the four codes that show the coin row; for other codes it stays 0 and is
     * only logged.
     */
    private float goldcoins;
    /**
     * Formatted coin amount, left null for game_task_other_dialog_code; the balance line in
     * initData falls back to it.
     */
    private String goldcoinText;
    private ObjectAnimator rotateAnimator; // 声明属性动画

    @Override
    public int getLayoutId() {
        return com.fz.code.R.layout.dialog_style_one2;
    }

    /**
     * Handles the close icon. For the random task code it does not dismiss here; it opens the
     * collect-coin animation, and the dismiss comes from that dialog's collect callback. Codes not
     * listed leave the dialog open.
     */
    private void onCloseClick(View view) {
        switch (adsCode) {
            case "game_task_random_dialog_code":
                showCollectCoinDialog();
                EventTracker.instance.click(context, "home_close_popup");
                break;
            case "game_task_other_dialog_code":
                EventTracker.instance.click(context, "home_close_popup");
                dismiss();
                break;
            case "game_recommend_jlsp_code":  // 关闭游戏推荐
                EventTracker.instance.click(context, "game_close_popup");
                dismiss();
                break;
            case "game_task_sign_in_jlsp":  // 签到
                EventTracker.instance.click(context, "task_sign_in_close_popup");
                dismiss();
                break;
            case "game_news_video_dialog_code":
                dismiss();
                break;
        }
    }

    /**
     * Same routing as onCloseClick for the give-up text, but it logs give-up events instead of
     * close-popup ones.
     */
    private void onCancelDoubleClick(View view) {
        switch (adsCode) {
            case "game_task_random_dialog_code":
                showCollectCoinDialog();
                EventTracker.instance.click(context, "home_give_up");
                break;
            case "game_task_other_dialog_code":
                EventTracker.instance.click(context, "home_give_up");
                dismiss();
                break;
            case "game_recommend_jlsp_code":  // 关闭游戏推荐
                EventTracker.instance.click(context, "game_give_up");
                dismiss();
                break;
            case "game_task_sign_in_jlsp":  // 签到
                EventTracker.instance.click(context, "task_sign_in_give_up");
                dismiss();
                break;
            case "game_news_video_dialog_code":
                dismiss();
                break;
        }
    }

    /**
     * Posts to the coin icon so its bounds are read after layout, then animates from that rect to
     * the goldRect argument. The rect exists only when the four-argument newInstance was used;
     * otherwise getParcelable returns null.
     */
    private void showCollectCoinDialog() {
        // 获取金币图标的屏幕坐标
        image_goldcoin.post(new Runnable() {
            @Override
            public void run() {
                Rect startRect = new Rect();
                image_goldcoin.getGlobalVisibleRect(startRect);

                // 获取传递过来的 goldRect
                Rect endRect = getArguments().getParcelable("goldRect");

                // 将两个矩形坐标传递给 CollectCoinDialog
                CollectCoinDialog dialog = CollectCoinDialog.Companion.newInstance(startRect, endRect);
                // Only the collect action dismisses this dialog; start and end are ignored, and
                // the callback must return a value, so null is returned.
                dialog.setCallback(action -> {
                    switch (action) {
                        case "start":
                            break;
                        case "collect":
                            dismiss();
                            break;
                        case "end":
                            break;
                    }
                    return null;
                });
                dialog.show(getActivity().getSupportFragmentManager(), "coin");
            }
        });
    }

    /**
     * Builds the dialog without a goldRect, so showCollectCoinDialog gets a null end rect. Back
     * press cannot close it, which leaves its own buttons as the way out.
     */
    public static StyleOneDialog newInstance(boolean isCanWatchVideo, float goldcoins, String adsCode) {
        Bundle args = new Bundle();
        StyleOneDialog fragment = new StyleOneDialog();
        fragment.setCancelable(false);
        args.putBoolean("isCanWatchVideo", isCanWatchVideo);
        args.putFloat("goldcoin", goldcoins);
        args.putString("adsCode", adsCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument form, plus the end point for the coin animation.
     */
    public static StyleOneDialog newInstance(boolean isCanWatchVideo, float goldcoins, String adsCode, Rect goldRect) {
        Bundle args = new Bundle();
        StyleOneDialog fragment = new StyleOneDialog();
        fragment.setCancelable(false);
        args.putBoolean("isCanWatchVideo", isCanWatchVideo);
        args.putFloat("goldcoin", goldcoins);
        args.putString("adsCode", adsCode);
        args.putParcelable("goldRect", goldRect);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Listeners and the rotation are set before the arguments are read, so they are in place
        // even when getArguments returns null.
        image_close.setOnClickListener(this::onCloseClick);
        tv_cancel_double.setOnClickListener(this::onCancelDoubleClick);
        startRotation(image_light);
        Bundle args = getArguments();
        if (args != null) {
            adsCode = args.getString("adsCode");
            AdLog.i("AggAd", "--------adsCode----------: " + adsCode);
            // The four reward codes show the coin row with the formatted amount and a
            // double-reward label. The other-task code hides the row and shows the special reward
            // text and tip instead. Unknown codes keep the layout defaults.
            switch (adsCode) {
                case "game_task_random_dialog_code":
                case "game_news_video_dialog_code":
                case "game_recommend_jlsp_code":
                case "game_task_sign_in_jlsp":
                    tv_special_reward.setVisibility(View.GONE);
                    ll_goldcoin.setVisibility(View.VISIBLE);
                    tv_double_tip.setVisibility(View.GONE);

                    goldcoins = args.getFloat("goldcoin");
                    this.goldcoinText = GoldcoinUtils.getSpecialFloat(goldcoins);
                    tv_goldcoin.setText(goldcoinText);
                    tv_double_reward.setText("奖励翻倍");
                    break;
                case "game_task_other_dialog_code":
                    tv_special_reward.setVisibility(View.VISIBLE);
                    ll_goldcoin.setVisibility(View.GONE);
                    tv_double_reward.setText("看视频完成兑换");
                    tv_double_tip.setVisibility(View.VISIBLE);
                    break;
            }

            // Read for every code; a false value only shows a toast here and turns the
            // double-reward click into a no-op.
            canWatchVideo = args.getBoolean("isCanWatchVideo");
            if (!canWatchVideo) {
                ToastUtils.showToast("翻倍失败");
            }
        }
        ll_double_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoubleRewardClick(v);
            }
        });

        // Uses the stored balance for the value when it parses above zero. Otherwise the text
        // still shows the stored string, but the value is converted from goldcoinText. For
        // example, a balance of "0" with a 50-coin reward shows "0" followed by the value of the
        // 50-coin text.
        String balanceStr = SportMoneyPrefs.INSTANCE.getAccountBalance();
        Log.d(TAG, "balanceStr: " + balanceStr + "  goldcoins: " + goldcoins);
        if (!TextUtils.isEmpty(balanceStr) && Float.parseFloat(balanceStr) > 0) {
            tvAccountValue.setText("我的金币:" + balanceStr + "≈" + GoldcoinUtils.getGoldcoinsValue(balanceStr) + "元");
        } else {
            tvAccountValue.setText("我的金币:" + balanceStr + "≈" + GoldcoinUtils.getGoldcoinsValue(goldcoinText) + "元");
        }
    }

    /**
     * Returns early without a listener or when video is not allowed. Otherwise it logs a
     * code-specific event, passes the clicked view to the listener and then dismisses.
     * game_news_video_dialog_code logs nothing but still plays.
     */
    private void onDoubleRewardClick(View view) {
        if (playVideoListener == null || !canWatchVideo) return;
        switch (adsCode) {
            case "game_task_random_dialog_code":
                EventTracker.instance.click(context, "home_reward_double");
                break;
            case "game_task_other_dialog_code":  // 首页金币
                EventTracker.instance.click(context, "home_gold_lookvideo");
                break;
            case "game_recommend_jlsp_code":  // 观看游戏推荐
                EventTracker.instance.click(context, "game_reward_double");
                break;
            case "game_task_sign_in_jlsp":  // 签到
                EventTracker.instance.click(context, "task_sign_in_reward_double");
                break;
        }
        playVideoListener.onPlayVideo(view);
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator repeats forever, so it has to be cancelled here or it keeps running after
        // the fragment is gone.
        if (rotateAnimator != null) {
            rotateAnimator.cancel(); // 停止动画
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Every dismissal path, from any button or the coin callback, reaches the optional
        // callback here.
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    /**
     * Returns this so setters can be chained after newInstance.
     */
    public StyleOneDialog setOnDismissListener(DismissCallback callback) {
        this.dismissCallback = callback;
        return this;
    }

    public StyleOneDialog setOnItemClickListener(PlayVideoListener listener) {
        this.playVideoListener = listener;
        return this;
    }


    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Receives the double-reward view; the dialog dismisses right after this call returns.
     */
    public interface PlayVideoListener {
        void onPlayVideo(View view);
    }

    // 设置每5秒旋转一圈
    private void startRotation(ImageView imageView) {
        // Kept in a field so onDestroy can cancel it.
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(5000); // 5秒一圈
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 均匀旋转
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART); // 重新开始旋转
        rotateAnimator.start(); // 开始动画
    }

}
