/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not the real library: pull-to-refresh
 * hands on to AndroidX SwipeRefreshLayout; load-more fires when a RecyclerView content is scrolled to its end.
 */
package com.scwang.smartrefresh.layout.api;

/** The layout that a refresh or load-more listener is called from. */
public interface RefreshLayout {
    void finishRefresh(boolean success);
}
