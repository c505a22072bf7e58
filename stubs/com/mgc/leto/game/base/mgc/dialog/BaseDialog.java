// Stand-in for the mini-game SDK's BaseDialog, not the real SDK: a dialog with a loading indicator of its own.
package com.mgc.leto.game.base.mgc.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    private Dialog loading;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showLoading(boolean cancelable, String message) {
        dismissLoading();
        loading = new AlertDialog.Builder(getContext()).setMessage(message).setCancelable(cancelable).create();
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
