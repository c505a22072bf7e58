/*
 * Shows a restart prompt with a title, a message and a single button, all taken from string
 * resources, and reports a press through RestartCallback.onConfirm. show dismisses any earlier
 * dialog and stores the callback in a field that dismiss clears. The button listener uses the
 * final parameter rather than that field, so clearing the field does not stop the callback from
 * firing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.DeviceInfo;
import com.mgc.leto.game.base.utils.MResource;

public class RestartDialog {
    private Dialog dialog;
    /**
     * This field is only written in show and cleared in dismiss. No code here reads it.
     */
    private RestartCallback callback;

    public void show(Context context, final RestartCallback callback) {
        dismiss();

        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(
                MResource.getIdByName(context, "R.layout.leto_game_restart_dialog"), null);
        dialog = new Dialog(context,
                MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        dialog.setContentView(view);
        // Outside touches do not close this prompt, so the button is the only way out that the
        // code shown provides.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Narrows the width by 44dp. On a 1080-pixel-wide screen at density 3, that is about 132
        // pixels, leaving about 948, or roughly 22dp per side once centered.
        lp.width = DeviceInfo.getWidth(context) - DensityUtil.dip2px(context, 44f);
        TextView title = view.findViewById(MResource.getIdByName(context, "R.id.leto_dlg_title"));
        TextView msg = view.findViewById(MResource.getIdByName(context, "R.id.leto_dlg_msg"));
        RelativeLayout dlg_title_view = view.findViewById(MResource.getIdByName(context, "R.id.leto_dlg_title_view"));
        RelativeLayout dlg_btn_view = view.findViewById(MResource.getIdByName(context, "R.id.leto_dlg_btn_view"));
        // Both rows are made visible explicitly, whatever state the layout gives them.
        dlg_title_view.setVisibility(View.VISIBLE);
        dlg_btn_view.setVisibility(View.VISIBLE);

        TextView button = view.findViewById(MResource.getIdByName(context, "R.id.leto_dlg_right_btn"));
        title.setText(context.getString(MResource.getIdByName(context, "R.string.leto_game_restart")));
        msg.setText(context.getString(MResource.getIdByName(context, "R.string.leto_game_restart_message")));

        // Only the right button is set up. Any other buttons in the layout stay as the layout
        // defines them.
        button.setVisibility(View.VISIBLE);
        button.setText(context.getString(MResource.getIdByName(context, "R.string.leto_game_restart_button")));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The status 1 is the only value this dialog ever sends.
                    callback.onConfirm(1);
                }

                dismiss();
            }
        });
        dialog.show();
    }

    public void dismiss() {
        try {
            if (null != dialog) {
                dialog.dismiss();
                // The callback is cleared only when a dialog exists.
                this.callback = null;
            }
        } catch (Exception ignored) {

        }
    }

    public interface RestartCallback {
        public void onConfirm(int status);
    }
}
