/*
 * Stand-in for the RecyclerView helper library yuluyao.frog, not the real library: an adapter over a list with
 * layouts by view type, a spacing decoration and tap listeners for items and their children.
 */
package yuluyao.frog.touch;

import android.os.SystemClock;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** OnItemClickListener that drops a tap coming less than interval ms after the last reported one. */
public abstract class OnItemSingleClickListener extends OnItemClickListener {
    private final long interval;
    private long last;

    public OnItemSingleClickListener() {
        this(500);
    }

    public OnItemSingleClickListener(long interval) {
        this.interval = interval;
    }

    /** The default-argument form (interval left out when bit 1 of mask is set) that callers use. */
    public OnItemSingleClickListener(long interval, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 500 : interval);
    }

    @Override
    protected boolean accept() {
        long now = SystemClock.uptimeMillis();
        if (last != 0 && now - last < interval) {
            return false;
        }
        last = now;
        return true;
    }
}
