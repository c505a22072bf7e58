// Stand-in for the mini-game SDK's LadderResultView, not the real SDK: the ladder result panel over a game, the root of layout
// leto_mgc_ladder_result. It shows the score just reported, the best score, the rank and the share of players beaten; "again"
// takes the panel away so the game goes on, "exit" closes the game.
package com.ledong.lib.minigame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mgc.leto.game.base.interfaces.ILetoContainer;
import com.mgc.leto.game.base.utils.MResource;

import java.util.Locale;

import e.k.a.b.cache.LadderModel;

public class LadderResultView extends FrameLayout {
    private LadderModel model;

    public LadderResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView find(String name) {
        return (TextView) findViewById(MResource.getIdByName(getContext(), "R.id." + name));
    }

    public void setModel(LadderModel model) {
        this.model = model;
    }

    /** Binds the buttons to the game the panel belongs to. */
    public void a(final ILetoContainer container) {
        find("leto_again").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(LadderResultView.this);
                }
            }
        });
        find("leto_exit").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                container.killContainer();
            }
        });
    }

    public void setAgainButtonText(String text) {
        find("leto_again").setText(text);
    }

    /** Shows the model's numbers. */
    public void a(LadderModel model) {
        this.model = model;
        find("leto_score").setText(String.valueOf(model.score));
        find("leto_max_score").setText(String.format(Locale.US, "最高分 %d", model.maxScore));
        find("leto_rank").setText(String.format(Locale.US, "第%d名 / %d人", model.rank, model.count));
        find("leto_rate").setText(String.format(Locale.US, "击败了%.0f%%的玩家", model.rate * 100));
    }
}
