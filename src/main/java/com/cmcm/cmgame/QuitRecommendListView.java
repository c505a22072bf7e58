package com.cmcm.cmgame;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The quit dialog's recommended games as one horizontal row.
 */
public class QuitRecommendListView extends QuitRecommendGridView {

    public QuitRecommendListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
