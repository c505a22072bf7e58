// Stand-in for the mini-game SDK's HytechAdResult, not the real SDK: a Hytech response, as that platform sends it.
package com.mgc.leto.game.base.be.bean.hytech;

public class HytechAdResult {
    private boolean success;

    public boolean isSuccess() { return success; }
}
