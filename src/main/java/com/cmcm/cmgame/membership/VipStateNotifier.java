package com.cmcm.cmgame.membership;

/**
 * Holds who waits for the VIP state a host's IVipOutsideCallback will answer.
 */
public class VipStateNotifier {
    private static Listener listener;

    public interface Listener {
    }

    public static void setListener(Listener l) {
        listener = l;
    }
}
