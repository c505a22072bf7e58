/*
 * Stand-in for the RecyclerView helper library yuluyao.frog, not the real library: an adapter over a list with
 * layouts by view type, a spacing decoration and tap listeners for items and their children.
 */
package yuluyao.frog.touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/** Reports a tap (a touch that ends where it began) on an item of the RecyclerView it is added to. */
abstract class OnItemClickListener : RecyclerView.OnItemTouchListener {
    private var downX = 0f
    private var downY = 0f

    open fun onItemClicked(position: Int) {}

    /** Whether this tap is reported; the single-click forms drop taps that follow too soon. */
    protected open fun accept(): Boolean = true

    /** A tap on [item] at [position]; x and y are in the RecyclerView's coordinates. */
    protected open fun onItemTapped(rv: RecyclerView, item: View, position: Int, x: Float, y: Float) {
        if (accept()) onItemClicked(position)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }
            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(rv.context).scaledTouchSlop
                val item = rv.findChildViewUnder(e.x, e.y)
                if (item != null && abs(e.x - downX) <= slop && abs(e.y - downY) <= slop) {
                    val position = rv.getChildAdapterPosition(item)
                    if (position != RecyclerView.NO_POSITION) onItemTapped(rv, item, position, e.x, e.y)
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
