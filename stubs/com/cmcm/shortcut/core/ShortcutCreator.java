/*
 * Stand-in for the shortcut library com.cmcm.shortcut, not the real library: pins shortcuts through Android's
 * ShortcutManager and tells the registered callbacks once the pin request is accepted.
 */
package com.cmcm.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShortcutCreator {
    private static final ShortcutCreator INSTANCE = new ShortcutCreator();

    private final List<ShortcutCallback> callbacks = new CopyOnWriteArrayList<>();

    public static ShortcutCreator getInstance() {
        return INSTANCE;
    }

    public void registerCallback(ShortcutCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(ShortcutCallback callback) {
        callbacks.remove(callback);
    }

    /** Asks the launcher to pin the shortcut; once accepted the callbacks hear of it on the main Looper. */
    public void createShortcut(Context context, ShortcutRequest request) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        Intent intent = new Intent(request.intent);
        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }
        ShortcutInfo.Builder info = new ShortcutInfo.Builder(context, request.id)
                .setIntent(intent)
                .setShortLabel(request.shortLabel);
        if (!TextUtils.isEmpty(request.longLabel)) {
            info.setLongLabel(request.longLabel);
        }
        if (request.icon != null) {
            info.setIcon(Icon.createWithBitmap(toBitmap(request.icon)));
        }
        if (manager != null && manager.requestPinShortcut(info.build(), null)) {
            String title = request.shortLabel == null ? null : request.shortLabel.toString();
            new Handler(Looper.getMainLooper()).post(() -> {
                for (ShortcutCallback callback : callbacks) {
                    callback.onShortcutCreated(request.id, null, title);
                }
            });
        }
    }

    /** Opens this app's settings page, where the launcher permission is granted. */
    public void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
