/*
 * Stand-in for the Umeng push vendor channels (org.android.agoo), not the real SDK: the phone makers' push
 * services are not at hand, so registering a channel does nothing and messages come only through PushAgent.
 */
package org.android.agoo.mezu;

import android.content.Context;

public final class MeizuRegister {
    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
