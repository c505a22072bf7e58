// Stand-in for the mini-game SDK's MintageRequest, not the real SDK: a request to a third-party coin service, answered through notifyMintageResult.
package com.mgc.leto.game.base.mgc.thirdparty;

import android.content.Context;

public abstract class MintageRequest {
    public final Context context;
    public final int scene;
    public final String appId;
    public final int coin;

    public MintageRequest(Context context, String appId, int coin) {
        this(context, 0, appId, coin);
    }

    public MintageRequest(Context context, int scene, String appId, int coin) {
        this.context = context;
        this.scene = scene;
        this.appId = appId;
        this.coin = coin;
    }

    public abstract void notifyMintageResult(MintageResult result);
}
