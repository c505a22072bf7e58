// Stand-in for the mini-game SDK's ToastUtil, not the real SDK: a short toast.
package com.mgc.leto.game.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void s(final Context context, final String message) {
        MainHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
