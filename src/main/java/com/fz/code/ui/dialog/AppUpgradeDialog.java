/*
 * Shows an app-upgrade prompt with update text, a confirm button and, unless the upgrade is
 * forced, cancel and close controls. newInstance stores the content and the force flag in the
 * arguments and makes a forced dialog non-cancelable. initData reads them back once the views are
 * bound by AppUpgradeDialog_ViewBinding. Confirm notifies the listener registered through
 * setOnUpdateClickListener and then dismisses, while cancel and close only dismiss.
 */
package com.fz.code.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.code.base.BaseDialog;
import com.grow.beanfun.R;

public class AppUpgradeDialog extends BaseDialog {

    @BindView(R.id.tv_update_content)
    public TextView tvUpdateContent;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.image_close)
    public ImageView imageClose;

    private boolean isForce = false;
    private OnUpdateClickListener updateClickListener;

    public static AppUpgradeDialog newInstance(String content, boolean isForce) {
        Bundle args = new Bundle();
        AppUpgradeDialog dialog = new AppUpgradeDialog();
        // When forced, back presses and outside touches cannot dismiss the dialog, so confirm is
        // the only way out.
        dialog.setCancelable(!isForce);
        args.putString("content", content);
        args.putBoolean("isForce", isForce);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // Null or empty content leaves the text the layout defines.
            if (!TextUtils.isEmpty(args.getString("content"))) {
                tvUpdateContent.setText(args.getString("content"));
            }
            isForce = args.getBoolean("isForce");
            // In the forced case close and cancel keep the visibility the layout gives them.
            if (!isForce) {
                imageClose.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setConfirmEnable(boolean enable) {
        // This is a no-op until the views are bound, so calling it before the view exists has no
        // effect.
        if (null != tvConfirm) {
            if (enable) {
                tvConfirm.setClickable(true);
                tvConfirm.setEnabled(true);
                tvConfirm.setBackgroundResource(R.drawable.shape_main_theme_btn);
            } else {
                tvConfirm.setClickable(false);
                tvConfirm.setEnabled(false);
                tvConfirm.setBackgroundResource(R.drawable.shape_disable_btn);
            }
        }
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel, R.id.image_close})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The listener is optional. The dialog dismisses after confirm whether or not one
                // is set.
                if (null != updateClickListener) {
                    updateClickListener.onConfirmClick();
                }
                dismiss();
                break;
            case R.id.image_close:
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnUpdateClickListener {
        /**
         * 确认按钮回调
         */
        void onConfirmClick();
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public AppUpgradeDialog setOnUpdateClickListener(OnUpdateClickListener listener) {
        updateClickListener = listener;
        return this;
    }

}
