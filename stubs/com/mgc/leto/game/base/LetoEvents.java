// Stand-in for the mini-game SDK's LetoEvents, not the real SDK: no third-party coin or withdraw service is
// registered, and game messages have no listener in the app, so they are traced.
package com.mgc.leto.game.base;

import com.mgc.leto.game.base.mgc.thirdparty.IMintage;
import com.mgc.leto.game.base.mgc.thirdparty.IWithdraw;
import com.mgc.leto.game.base.trace.LetoTrace;

public class LetoEvents {
    public static IMintage getThirdpartyMintage() {
        return null;
    }

    public static IWithdraw getThirdpartyWithdraw() {
        return null;
    }

    public static void dispatchMGCMessage(String message, Object data) {
        LetoTrace.d("LetoEvents", "message " + message + ": " + data);
    }
}
