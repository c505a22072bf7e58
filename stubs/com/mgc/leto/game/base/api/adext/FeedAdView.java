// Stand-in for the mini-game SDK's FeedAdView, not the real SDK: shows a plain placeholder ad.
package com.mgc.leto.game.base.api.adext;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FeedAdView extends FrameLayout {
    public FeedAdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight((int) (80 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.parseColor("#546E7A"));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeFromSuperview() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
