// Stand-in for the mini-game SDK's IMintage, not the real SDK: a third-party coin service.
package com.mgc.leto.game.base.mgc.thirdparty;

import android.content.Context;

public interface IMintage {
    void requestMintage(Context context, MintageRequest request);
}
