/*
 * Stand-in for the shortcut library com.cmcm.shortcut, not the real library: pins shortcuts through Android's
 * ShortcutManager and tells the registered callbacks once the pin request is accepted.
 */
package com.cmcm.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ShortcutRequest {
    final Context context;
    final String id;
    Drawable icon;
    Intent intent;
    CharSequence shortLabel;
    CharSequence longLabel;

    private ShortcutRequest(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public static class Builder {
        private final ShortcutRequest request;

        public Builder(Context context, String id) {
            request = new ShortcutRequest(context, id);
        }

        public Builder setIcon(Drawable icon) {
            request.icon = icon;
            return this;
        }

        public Builder setIntent(Intent intent) {
            request.intent = intent;
            return this;
        }

        /** Shortcuts are always requested from the launcher here. */
        public Builder setAutoCreate(boolean autoCreate) {
            return this;
        }

        public Builder setShortLabel(CharSequence label) {
            request.shortLabel = label;
            return this;
        }

        public Builder setLongLabel(CharSequence label) {
            request.longLabel = label;
            return this;
        }

        public ShortcutRequest build() {
            return request;
        }
    }
}
