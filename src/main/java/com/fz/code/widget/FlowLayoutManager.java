package com.fz.code.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and wraps them to a new row when the width runs out (tags, search history).
 * Scrolls vertically when the rows are taller than the list.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int horizontalSpace;
    private int verticalSpace;
    private int contentHeight;
    private int offset;

    /** Gaps between items of a row and between rows, in px. */
    public void setSpace(int horizontal, int vertical) {
        horizontalSpace = horizontal;
        verticalSpace = vertical;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = top;
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight + verticalSpace;
                rowHeight = 0;
            }
            layoutDecorated(child, x, y - offset, x + w, y + h - offset);
            x += w + horizontalSpace;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight - top;
        int laidOutOffset = offset;
        offset = Math.max(0, Math.min(offset, contentHeight - getVerticalSpace()));
        offsetChildrenVertical(laidOutOffset - offset);
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getVerticalSpace());
        int moved = Math.max(-offset, Math.min(dy, max - offset));
        offset += moved;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
