package com.bramelio.plugin.view.progress;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

/**
 * A panel filled with one colour, its corners rounded.
 */
public class RoundCornerLayout extends LinearLayout {
    private final GradientDrawable shape = new GradientDrawable();

    public RoundCornerLayout(Context context) {
        super(context);
    }

    public void setRoundBackgroundColor(int color) {
        shape.setColor(color);
        setBackground(shape);
    }

    /** radius in dp. */
    public void setCornerRadius(float radius) {
        shape.setCornerRadius(DensityUtil2.dipToPx(radius, getContext()));
        setBackground(shape);
    }
}
