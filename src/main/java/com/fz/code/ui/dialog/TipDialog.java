/*
 * Shows a confirmation popup with a title, a message and two buttons whose texts come from
 * fragment arguments. newInstance stores up to four strings, and initData replaces layout texts
 * only with non-empty values. The no-argument newInstance therefore keeps the layout defaults.
 * Button clicks go to an optional ClickListener.
 */
package com.fz.code.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.code.base.BaseDialog;
import com.grow.beanfun.R;

public class TipDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.fz.code.R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(com.fz.code.R.id.tv_confirm)
    public TextView tvConfirm;
    private ClickListener clickListener;

    @Override
    public int getLayoutId() {
        return com.fz.code.R.layout.dialog_tip;
    }

    /**
     * Cancel notifies and always dismisses, even without a listener. Confirm only notifies, so the
     * dialog stays open unless the listener closes it.
     */
    @OnClick({R.id.tv_cancel, com.fz.code.R.id.tv_confirm})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                dismiss();
                break;

            case com.fz.code.R.id.tv_confirm:
                if (clickListener != null) {
                    clickListener.onConfirm();
                }
                break;
        }
    }

    public static TipDialog newInstance(String title, String message, String cancelText, String confirmText) {
        Bundle args = new Bundle();
        TipDialog fragment = new TipDialog();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancelText",cancelText);
        args.putString("confirmText",confirmText);
        fragment.setArguments(args);
        return fragment;
    }

    public static TipDialog newInstance() {
        Bundle args = new Bundle();
        TipDialog fragment = new TipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing or empty strings keep the layout text. The message view is only made visible
            // when a message is given.
            if (!TextUtils.isEmpty(args.getString("title"))) {
                tvTitle.setText(args.getString("title"));
            }
            if (!TextUtils.isEmpty(args.getString("message"))) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(args.getString("message"));
            }

            if (!TextUtils.isEmpty(args.getString("cancelText"))) {
                tvCancel.setText(args.getString("cancelText"));
            }

            if (!TextUtils.isEmpty(args.getString("confirmText"))) {
                tvConfirm.setText(args.getString("confirmText"));
            }

        }
    }

    /**
     * Returns this for chaining after newInstance.
     */
    public TipDialog setOnItemClickListener(ClickListener listener) {
        this.clickListener = listener;
        return this;
    }


    public interface ClickListener {
        void onCancel();

        void onConfirm();
    }

}
