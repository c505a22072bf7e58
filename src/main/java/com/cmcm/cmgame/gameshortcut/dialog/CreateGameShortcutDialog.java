/*
 * Dialog that offers to add a home-screen shortcut for one game and reports each step. The caller
 * hands over the game through showWithInfo. The create button checks the shortcut permission and
 * takes the icon from the already loaded large image. It then asks ShortcutCreator to build a
 * shortcut whose intent opens GameShortcutDelegateActivity. Success arrives through a callback
 * that is registered only between onStart and onStop, which shows a toast and reports action 26.
 * Other reported actions are 22 when shown, 23 on the create click and 24 on opening settings, and
 * none is sent while no game info is set.
 */
package com.cmcm.cmgame.gameshortcut.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.dialog.BaseDialog2;
import com.cmcm.cmgame.gameshortcut.activity.GameShortcutDelegateActivity;
import com.cmcm.cmgame.gameshortcut.info.ShortcutGameInfo;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.shortcut.core.ShortcutRequest;
import com.cmcm.shortcut.core.ShortcutCreator;
import com.cmcm.shortcut.core.ShortcutCallbackAdapter;
import com.cmcm.shortcut.core.ShortcutCallback;
import com.cmcm.shortcut.permission.ShortcutPermission;

public class CreateGameShortcutDialog extends BaseDialog2 implements View.OnClickListener {
    private ImageView bigImg;
    private ShortcutGameInfo shortcutInfo;


    /**
     * Only receives results while registered, that is, between onStart and onStop.
     */
    private ShortcutCallback createListener = new ShortcutCallbackAdapter() {
        @Override
        public void onShortcutCreated(String createdShortcutId, String iconUrl, String title) {
            Toast.makeText(CreateGameShortcutDialog.this.getContext(), R.string.cmgame_sdk_create_game_shortcut_create_success_tips,
                    Toast.LENGTH_SHORT).show();
            reportEventOf(CreateGameShortcutDialog.this, 26);
        }
    };

    public CreateGameShortcutDialog(Activity activity) {
        super(activity);
        // Back and outside touches do not close the dialog; only the close button dismisses it.
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_create_game_shortcut_dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            dismiss();
        } else if (id == R.id.create_shortcut_btn) {
            createShortcut();
        } else if (id == R.id.open_setting_btn) {
            openShortcutSettings();
            reportEvent(24);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        reportShown();
        // Registering here and unregistering in onStop keeps the creator from calling a stopped
        // dialog.
        ShortcutCreator.getInstance().registerCallback(createListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        ShortcutCreator.getInstance().unregisterCallback(createListener);
    }

    private boolean isShortcutSupported() {
        // Only a result of -1 counts as unsupported; any other value lets creation go ahead.
        return -1 != ShortcutPermission.checkPermission(getContext());
    }

    private void createShortcut() {
        // Without game info nothing happens, not even the click report.
        if (shortcutInfo == null) {
            return;
        }
        reportCreateClick();
        // When the permission is missing, the user is sent to the system setting and told why, and
        // no shortcut is requested.
        if (!isShortcutSupported()) {
            openShortcutSettings();
            Toast.makeText(getContext(), R.string.cmgame_sdk_create_game_shortcut_open_setting_tips,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The icon is whatever the image loader has put into the big image; it is null until
        // loading succeeds, which is reported as a network failure.
        Drawable img = bigImg.getDrawable();
        if (img == null) {
            Toast.makeText(getContext(), R.string.cmgame_sdk_fail_no_network,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        ShortcutRequest.Builder builder =
                new ShortcutRequest.Builder(getContext(), shortcutInfo.getShortcutId());
        builder.setIcon(img)
                .setIntent(GameShortcutDelegateActivity.createIntent(getContext(), shortcutInfo))
                .setAutoCreate(true)
                .setShortLabel(shortcutInfo.getTitle())
                .setLongLabel(shortcutInfo.getTitle());
        // This local shadows the shortcutInfo field, so from here on the name refers to the built
        // request.
        ShortcutRequest shortcutInfo = builder.build();
        try {
            // Failures are only logged; the user sees no message, and the success toast comes only
            // from the callback.
            ShortcutCreator.getInstance().createShortcut(getContext(), shortcutInfo);
        } catch (Exception e) {
            LogFacade.errorWithThrowable("CreateGameShortcutDialog", "创建快捷方式异常", e);
        }
    }

    private void openShortcutSettings() {
        ShortcutCreator.getInstance().openPermissionSetting(getContext());
    }

    /**
     * 上报事件
     */
    public static void reportEventOf(CreateGameShortcutDialog dialog, int action) {
        dialog.reportEvent(action);
    }

    private void reportShown() {
        reportEvent(22);
    }

    private void reportCreateClick() {
        reportEvent(23);
    }

    private void reportEvent(int action) {
        if (shortcutInfo == null) {
            return;
        }
        new ReportBuilder()
                .setGameName(shortcutInfo.getTitle())
                .setAction(action)
                .report();
    }

    @Override
    public void initViews() {
        findViewById(R.id.close_btn).setOnClickListener(this);
        ImageView littleImg = findViewById(R.id.little_img);
        bigImg = findViewById(R.id.big_img);
        findViewById(R.id.create_shortcut_btn).setOnClickListener(this);
        findViewById(R.id.open_setting_btn).setOnClickListener(this);

        TextView gameTitle = findViewById(R.id.game_title);
        TextView openSettingDetail = findViewById(R.id.open_setting_detail);
        // Html.fromHtml renders markup held in the string resource, such as emphasis, instead of
        // showing raw tags.
        openSettingDetail.setText(Html.fromHtml(
                getContext().getString(R.string.cmgame_sdk_create_game_shortcut_open_setting_detail)));

        // With no game info, the images and title stay empty.
        if (shortcutInfo != null) {
            AppContext.getImageLoader().loadImage(getContext(), shortcutInfo.getImageUrl(), littleImg, 0);
            AppContext.getImageLoader().loadImage(getContext(), shortcutInfo.getImageUrl(), bigImg, 0);
            gameTitle.setText(shortcutInfo.getTitle());
        }
    }

    public void showWithInfo(ShortcutGameInfo info) {
        // The info is stored before show(), so anything run while the dialog is shown can already
        // read it.
        shortcutInfo = info;
        super.show();
    }
}
