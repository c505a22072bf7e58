/*
 * Shows a share popup docked at the bottom of the screen with two share options and a cancel
 * button. Each share option dismisses first, then reports 1 or 2 to the optional
 * ShareClickListener; cancel only dismisses. show adds the fragment with commitAllowingStateLoss
 * and raises a showing flag on the application, which onDismiss lowers again.
 */
package com.fz.code.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fz.code.R;
import com.fz.code.base.FzApplication;

/**
 * 微信分享弹窗
 */
public class WechatShareDialog extends DialogFragment {
    private static final String TAG = "ShareDialog";
    private View contentView;
    private TextView wechatShareView;
    private TextView friendsShareView;
    private TextView cancelView;
    private ShareClickListener shareClickListener;
    /**
     * position is 1 for the tv_wechat_share view and 2 for tv_friends_share.
     */
    public interface ShareClickListener {
        void onShareClick(int position);
    }

    public WechatShareDialog() {
    }

    public static WechatShareDialog newInstance() {
        Bundle args = new Bundle();
        WechatShareDialog fragment = new WechatShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar must be removed before the dialog's content is set, which is why it
        // happens here in onCreateView.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        LayoutInflater mInflater = inflater;
        contentView = mInflater.inflate(R.layout.dialog_share, container, false);
        wechatShareView = (TextView) contentView.findViewById(R.id.tv_wechat_share);
        friendsShareView = (TextView) contentView.findViewById(R.id.tv_friends_share);
        cancelView = (TextView) contentView.findViewById(com.grow.beanfun.R.id.tv_cancel);

        wechatShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs while the dialog is
                // already closing.
                dismiss();
                if (getShareClickListener() != null) {
                    getShareClickListener().onShareClick(1);
                }
            }
        });
        friendsShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getShareClickListener() != null) {
                    getShareClickListener().onShareClick(2);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, once the dialog window exists. The window is
        // pinned to the bottom and stretched to the full screen width taken from DisplayMetrics.
        // It keeps a wrap-content height, plays the dialog_style animations and has a transparent
        // background, so only the layout's own shape is drawn.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_style);
        window.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Returns this so the listener can be set right after newInstance.
     */
    public WechatShareDialog setOnShareClickListener(ShareClickListener listener) {
        this.shareClickListener = listener;
        return this;
    }



    private ShareClickListener getShareClickListener() {
        return shareClickListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

        FzApplication.getInstance().setShowDialog(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clears the flag on every dismissal path, including each button's dismiss call.
        super.onDismiss(dialog);
        FzApplication.getInstance().setShowDialog(false);
    }
}
