// Stand-in for the mini-game SDK's MintageResult, not the real SDK: a third-party coin service's answer.
package com.mgc.leto.game.base.mgc.thirdparty;

public class MintageResult {
    private final int errCode;
    private final int coin;

    public MintageResult(int errCode, int coin) {
        this.errCode = errCode;
        this.coin = coin;
    }

    public int getErrCode() { return errCode; }

    public int getCoin() { return coin; }
}
