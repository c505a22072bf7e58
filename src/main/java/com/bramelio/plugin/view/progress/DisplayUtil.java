package com.bramelio.plugin.view.progress;

import android.content.Context;

public class DisplayUtil {
    public static int dipToPx(Context context, int dip) {
        return DensityUtil2.dipToPx(dip, context);
    }
}
