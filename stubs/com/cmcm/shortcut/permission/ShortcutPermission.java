/*
 * Stand-in for the shortcut library com.cmcm.shortcut, not the real library: pins shortcuts through Android's
 * ShortcutManager and tells the registered callbacks once the pin request is accepted.
 */
package com.cmcm.shortcut.permission;

import android.content.Context;
import android.content.pm.ShortcutManager;

public final class ShortcutPermission {
    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = -1;

    private ShortcutPermission() {
    }

    /** PERMISSION_DENIED when the launcher can't pin shortcuts, else PERMISSION_GRANTED. */
    public static int checkPermission(Context context) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        return manager != null && manager.isRequestPinShortcutSupported() ? PERMISSION_GRANTED : PERMISSION_DENIED;
    }
}
