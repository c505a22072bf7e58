package com.cmcm.cmgame.membership;

/**
 * Given by a host that keeps the VIP state itself: the SDK asks it instead of the member API.
 */
public interface IVipOutsideCallback {
    void requestVipState();
}
