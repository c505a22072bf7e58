/*
 * Stand-in for the Umeng push vendor channels (org.android.agoo), not the real SDK: the phone makers' push
 * services are not at hand, so registering a channel does nothing and messages come only through PushAgent.
 */
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
