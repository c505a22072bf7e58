/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: serves the plain placeholder ad of
 * adstandin.PlaceholderAd and reports its lifecycle to the listeners passed in, on the main Looper.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /** Interaction type of the placeholder ad: it opens a landing page (4 would be an app download). */
    int INTERACTION_TYPE_LANDING_PAGE = 3;

    /** Video orientation asked for in a load. */
    int VERTICAL = 1;

    enum RitScenes {
        CUSTOMIZE_SCENES,
        GAME_GIFT_BONUS
    }
}
