// Stand-in for the mini-game SDK's DensityUtil, not the real SDK: dp to pixels.
package com.mgc.leto.game.base.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
