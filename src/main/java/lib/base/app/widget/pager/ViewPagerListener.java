package lib.base.app.widget.pager;

/**
 * Page events of a one-page-at-a-time list.
 */
public interface ViewPagerListener {

    void onInitComplete();

    /** The page at position left the screen; isNext tells whether the list moved forward. */
    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
