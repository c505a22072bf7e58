// Stand-in for the mini-game SDK's IWithdraw, not the real SDK: a third-party withdraw service.
package com.mgc.leto.game.base.mgc.thirdparty;

import android.content.Context;

public interface IWithdraw {
    void requestWithdraw(Context context, WithdrawRequest request);
}
