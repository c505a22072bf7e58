package com.bramelio.plugin.view.progress;

import android.content.Context;

public class DensityUtil2 {
    /** Rounded to the nearest pixel. */
    public static int dipToPx(float dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
