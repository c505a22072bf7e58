// Stand-in for the mini-game SDK's AdReportEvent, not the real SDK: ad report events.
package com.mgc.leto.game.base.api.be.bean;

public enum AdReportEvent {
    LETO_AD_REQUEST(1), LETO_AD_LOADED(2), LETO_AD_SHOW(3), LETO_AD_CLICK(4), LETO_AD_CLOSE(5), LETO_AD_HIDE(6);

    private final int value;

    AdReportEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
