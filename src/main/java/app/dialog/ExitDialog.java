/*
 * Builds and shows a centered exit prompt for a game, filled with the game's circular icon and its
 * name, and reports which of two exit buttons was pressed through ExitCallback. show first
 * dismisses any dialog this instance already holds, so the dialog field always refers to the
 * latest one, and dismiss and the close listener act on that field. The layout, style and view ids
 * are looked up by name at run time through MResource.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.utils.DeviceInfo;
import com.mgc.leto.game.base.utils.GlideUtil;
import com.mgc.leto.game.base.utils.MResource;

/**
 * Description: 游戏退出提示弹窗
 */
public class ExitDialog {

    private Dialog dialog;

    /**
     * Returns whatever dialog the given instance holds when this is called. The close listener
     * uses it, so a click closes the current dialog of this instance.
     */
    public static Dialog getDialog(ExitDialog exitDialog) {
        return exitDialog.dialog;
    }

    public void show(Context context, GameModel model, final ExitCallback callback) {
        dismiss();

        View view = LayoutInflater.from(context).inflate(
                MResource.getIdByName(context, "R.layout.leto_sdk_dialog_exit"), null);
        dialog = new Dialog(context,
                MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        dialog.setContentView(view);
        // A touch outside closes the prompt without calling either callback method, the same as
        // the close icon.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = DeviceInfo.getWidth(context);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ((ImageView) view.findViewById(MResource.getIdByName(context, "R.id.leto_iv_close"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog(ExitDialog.this).dismiss();
            }
        });

        ImageView iv_game_icon = view.findViewById(MResource.getIdByName(context, "R.id.leto_iv_game_icon"));
        // A null or empty icon URL skips loading, so the image view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(model.getIcon())) {
            GlideUtil.loadCircle(context, model.getIcon(), iv_game_icon);
        }
        ((TextView) view.findViewById(MResource.getIdByName(context, "R.id.leto_tv_game_name"))).setText(model.getName());
        TextView btnFavoriteExit = view.findViewById(MResource.getIdByName(context, "R.id.leto_btn_favorite_exit"));
        TextView btnExit = view.findViewById(MResource.getIdByName(context, "R.id.leto_btn_exit"));
        btnFavoriteExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the dialog closes, and a null callback still closes it.
                if (callback != null) {
                    callback.onFavoriteExit();
                }

                dismiss();
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onExit();
                }

                dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Does nothing before the first show, because the field is still null. Any exception from
     * dismissing is ignored. The field is not cleared, so later calls dismiss the same dialog
     * again.
     */
    public void dismiss() {
        try {
            if (null != dialog) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {

        }
    }

    public interface ExitCallback {
        void onFavoriteExit();

        void onExit();
    }
}
