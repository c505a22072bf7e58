package com.cmcm.cmgame.utils;

/**
 * The user is asked for the game permissions once; after that games start without asking.
 */
public class PermissionPolicy {

    public static boolean shouldRequestPermission() {
        return !PreferencesUtils.getBoolean("key_permission_requested", false);
    }

    public static void markRequested() {
        PreferencesUtils.putBoolean("key_permission_requested", true);
    }
}
