/*
 * Stand-in for the RecyclerView helper library yuluyao.frog, not the real library: an adapter over a list with
 * layouts by view type, a spacing decoration and tap listeners for items and their children.
 */
package yuluyao.frog.touch

import android.os.SystemClock

/** [OnItemChildClickListener] that drops a tap coming less than [interval] ms after the last reported one. */
abstract class OnItemChildSingleClickListener(private val interval: Long = 500) : OnItemChildClickListener() {
    private var last = 0L

    override fun accept(): Boolean {
        val now = SystemClock.uptimeMillis()
        if (last != 0L && now - last < interval) return false
        last = now
        return true
    }
}
