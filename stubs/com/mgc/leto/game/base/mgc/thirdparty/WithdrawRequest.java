// Stand-in for the mini-game SDK's WithdrawRequest, not the real SDK: a request to a third-party withdraw service.
package com.mgc.leto.game.base.mgc.thirdparty;

import android.content.Context;

public class WithdrawRequest {
    public final Context context;

    public WithdrawRequest(Context context) {
        this.context = context;
    }
}
