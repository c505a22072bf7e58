// Stand-in for the mini-game SDK's LadderToastView, not the real SDK: the strip that slides in over a game after a ladder score
// report, the root of layout leto_mgc_ladder_toast: the score and the rank.
package com.ledong.lib.minigame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mgc.leto.game.base.utils.MResource;

import java.util.Locale;

import e.k.a.b.cache.LadderModel;

public class LadderToastView extends FrameLayout {
    private TextView text;

    public LadderToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Finds its text once inflated. */
    public void a() {
        text = (TextView) findViewById(MResource.getIdByName(getContext(), "R.id.leto_msg"));
    }

    public void a(LadderModel model) {
        text.setText(String.format(Locale.US, "得分 %d  第%d名  超过%.0f%%的玩家", model.score, model.rank, model.rate * 100));
    }

    /** Leaves the window. */
    public void b() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
