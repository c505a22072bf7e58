// Stand-in for the mini-game SDK's IAdCallback, not the real SDK: the answer of an ad request.
package com.mgc.leto.game.base.be.net;

import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;

import java.util.List;

public interface IAdCallback {
    void onSuccess(List<MgcAdBean> ads);

    void onFail(int code, String message);
}
