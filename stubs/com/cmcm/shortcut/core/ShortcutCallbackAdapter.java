/*
 * Stand-in for the shortcut library com.cmcm.shortcut, not the real library: pins shortcuts through Android's
 * ShortcutManager and tells the registered callbacks once the pin request is accepted.
 */
package com.cmcm.shortcut.core;

public class ShortcutCallbackAdapter implements ShortcutCallback {
    @Override
    public void onShortcutCreated(String id, String iconUrl, String title) {
    }
}
