// Stand-in for the mini-game SDK's DialogUtil, not the real SDK: one loading dialog at a time, and a retry prompt.
package com.mgc.leto.game.base.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    private static Dialog loading;

    public static void showDialog(Context context, String message) {
        dismissDialog();
        loading = new AlertDialog.Builder(context).setMessage(message).setCancelable(false).create();
        loading.show();
    }

    public static void dismissDialog() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }

    /** Retry is BUTTON_POSITIVE, exit BUTTON_NEGATIVE. */
    public static void showRetryDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton("重试", listener).setNegativeButton("退出", listener).show();
    }
}
