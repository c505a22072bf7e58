// Stand-in for the mini-game SDK's IApiCallback, not the real SDK: receives an API call's packaged result.
package com.mgc.leto.game.base.interfaces;

public interface IApiCallback {
    void onResult(String result);
}
