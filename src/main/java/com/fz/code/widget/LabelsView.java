package com.fz.code.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fz.code.R;

import java.util.List;

/**
 * Labels in rows that wrap, one of them selected at a time (a spec picker). A tap selects the label and tells the
 * listener with the label's text as its data.
 */
public class LabelsView extends ViewGroup {
    private final int space;
    private OnLabelClickListener listener;

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        int padH = space * 3 / 2;
        int padV = space / 2;
        for (int i = 0; i < labels.size(); i++) {
            final TextView label = new TextView(getContext());
            final int position = i;
            label.setText(labels.get(i));
            label.setTag(labels.get(i));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(getResources().getColorStateList(R.color.label_text));
            label.setBackgroundResource(R.drawable.bg_label);
            label.setPadding(padH, padV, padH, padV);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelects(position);
                    if (listener != null) {
                        listener.onLabelClick(label, label.getTag(), position);
                    }
                }
            });
            addView(label);
        }
    }

    /** Selects the labels at these positions and no others. */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                getChildAt(position).setSelected(true);
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + space;
                rowHeight = 0;
            }
            x += w + space;
            widest = Math.max(widest, x - space);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + space;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + space;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
