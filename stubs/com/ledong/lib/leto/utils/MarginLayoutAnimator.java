// Stand-in for the mini-game SDK's MarginLayoutAnimator, not the real SDK: animates a view's top margin through the property "translationY".
package com.ledong.lib.leto.utils;

import android.view.View;
import android.view.ViewGroup;

public class MarginLayoutAnimator {
    private final View view;
    private final ViewGroup.MarginLayoutParams params;

    public MarginLayoutAnimator(View view, ViewGroup.MarginLayoutParams params) {
        this.view = view;
        this.params = params;
    }

    public void setTranslationY(float y) {
        params.topMargin = (int) y;
        view.setLayoutParams(params);
    }

    public float getTranslationY() {
        return params.topMargin;
    }
}
