// Stand-in for the mini-game SDK's ColorUtil, not the real SDK: colour strings.
package com.mgc.leto.game.base.utils;

import android.graphics.Color;

public class ColorUtil {
    /** "#AARRGGBB" or "#RRGGBB"; anything else gives black. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
