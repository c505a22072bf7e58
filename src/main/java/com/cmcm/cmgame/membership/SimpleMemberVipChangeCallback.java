package com.cmcm.cmgame.membership;

/**
 * A MemberVipListener to subclass.
 */
public abstract class SimpleMemberVipChangeCallback implements MemberVipListener {
}
