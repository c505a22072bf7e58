package com.fz.code.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;

/**
 * What a list shows when it has nothing: one line of grey text at the top centre.
 */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        int padding = (int) (48 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(getResources().getColor(R.color.text_color_normal));
    }

    public void setEmptyText(String text) {
        setText(text);
    }
}
