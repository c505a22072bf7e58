// Stand-in for the mini-game SDK's MGCDialogUtil, not the real SDK: shows the coin dialogs; the red pack and game coin dialogs are the app's
// own (app.redpack.dialog, app.ui.dialog), found by name so that the stand-in builds without them. The game coin dialog offers the
// coins that the coin server prices the play time at.
package com.mgc.leto.game.base.mgc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.mgc.leto.game.base.api.mgc.RedPackRequest;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.interfaces.ILetoContainerProvider;
import com.mgc.leto.game.base.mgc.bean.PreAddCoinResultBean;
import com.mgc.leto.game.base.mgc.dialog.IMGCCoinDialogListener;
import com.mgc.leto.game.base.trace.LetoTrace;

public class MGCDialogUtil {
    private static Dialog show(String className, Class<?>[] types, Object... args) {
        try {
            Dialog dialog = (Dialog) Class.forName(className).getConstructor(types).newInstance(args);
            dialog.show();
            return dialog;
        } catch (ReflectiveOperationException e) {
            LetoTrace.e("MGCDialogUtil", className + " can't be shown: " + e);
            return null;
        }
    }

    public static Dialog showRedPackDialogForWorkflow1(Context context, RedPackRequest request) {
        return show("app.redpack.dialog.RedPackDialog", new Class<?>[]{Context.class, RedPackRequest.class}, context, request);
    }

    public static Dialog showRedPackDialogForWorkflow2(Context context, RedPackRequest request) {
        return show("app.redpack.dialog.RedPackWorkflow2Dialog", new Class<?>[]{Context.class, RedPackRequest.class}, context, request);
    }

    /** The coin dialog for coinTime ms of play, todayTime ms played today, once the server has priced that play. */
    public static void showGameCoinDialog(final Activity activity, final long todayTime, final long coinTime,
                                          final IMGCCoinDialogListener listener) {
        String appId = ((ILetoContainerProvider) activity).getLetoContainer().getAppConfig().getAppId();
        MGCApiUtil.preAddCoin(activity, appId, (int) (todayTime / 1000), (int) (coinTime / 1000), 3,
                new HttpCallbackDecode<PreAddCoinResultBean>(activity, null) {
            @Override
            public void onDataSuccess(PreAddCoinResultBean data) {
                show("app.ui.dialog.CoinDialog",
                        new Class<?>[]{Context.class, int.class, long.class, long.class, IMGCCoinDialogListener.class},
                        activity, data == null ? 0 : data.getAdd_coins(), todayTime, coinTime, listener);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                listener.onExit(false, 0);
            }
        });
    }

    /** Tells that today's coins are used up; the OK button runs listener. */
    public static void showCoinLimit(Context context, final View.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage("今日金币已达上限").setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> listener.onClick(null)).show();
    }
}
