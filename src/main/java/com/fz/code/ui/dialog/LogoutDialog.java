/*
 * Shows a two-button logout confirmation dialog. Cancel only closes it. Confirm closes it and then
 * calls the listener given to setOnItemClickListener, so set that listener before the user can
 * tap.
 */
package com.fz.code.ui.dialog;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.fz.code.base.BaseDialog;
import com.grow.beanfun.R;

public class LogoutDialog extends BaseDialog {

    public static LogoutDialog newInstance(){
        Bundle bundle = new Bundle();
        LogoutDialog dialog = new LogoutDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return com.fz.code.R.layout.dialog_logout;
    }

    @OnClick({R.id.tv_cancel,com.fz.code.R.id.tv_confirm})
    public void viewClick(View view){
        // Both branches dismiss first. Only confirm calls the listener, and a null listener is
        // skipped, so confirming without one just closes the dialog.
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case com.fz.code.R.id.tv_confirm:
                dismiss();
                if (null != confirmListener){
                    confirmListener.onConfirmItemClick();
                }
                break;
        }
    }

    private OnConfirmItemClickListener confirmListener;
    /**
     * Returns this so the call can be chained after newInstance, and a later call replaces the
     * earlier listener.
     */
    public LogoutDialog setOnItemClickListener(OnConfirmItemClickListener listener){
        confirmListener = listener;
        return this;
    }

    public interface OnConfirmItemClickListener{
        void onConfirmItemClick();
    }
}
