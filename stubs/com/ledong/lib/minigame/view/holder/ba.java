// Stand-in for the mini-game SDK's ladder award row holder, not the real SDK: one row of the ladder award list, the ranks (or
// the row's place) beside the award.
package com.ledong.lib.minigame.view.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ranking.model.RankAward;

public class ba extends RecyclerView.ViewHolder {
    private final TextView rankText;
    private final TextView awardText;

    private ba(LinearLayout row, TextView rankText, TextView awardText) {
        super(row);
        this.rankText = rankText;
        this.awardText = awardText;
    }

    public static ba a(Context context, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView rankText = new TextView(context);
        TextView awardText = new TextView(context);
        row.addView(rankText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(awardText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        return new ba(row, rankText, awardText);
    }

    public void a(Object item, int position) {
        if (item instanceof RankAward) {
            rankText.setText(((RankAward) item).getRank());
            awardText.setText(((RankAward) item).getAward());
        } else {
            rankText.setText(String.valueOf(position + 1));
            awardText.setText(String.valueOf(item));
        }
    }
}
