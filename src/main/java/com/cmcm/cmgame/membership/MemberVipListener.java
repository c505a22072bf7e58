package com.cmcm.cmgame.membership;

/**
 * Told the user's VIP state; changed is true when it differs from the state known before.
 */
public interface MemberVipListener {
    void onVipStatusChange(boolean isVip, boolean changed, int vipLevel, long endTime);
}
