/*
 * Stand-in for the RecyclerView helper library yuluyao.frog, not the real library: an adapter over a list with
 * layouts by view type, a spacing decoration and tap listeners for items and their children.
 */
package yuluyao.frog

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] dp between items, painted in [color]: after each item but the last in a list, or between the
 * cells of a GridLayoutManager when [grid] is set.
 */
class Divider @JvmOverloads constructor(
    space: Float = 1f,
    color: Int = 0xFFEEEEEE.toInt(),
    private val grid: Boolean = false
) : RecyclerView.ItemDecoration() {
    private val spacePx = (space * Resources.getSystem().displayMetrics.density).toInt()
    private val paint = Paint().also { it.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager
        if (grid && manager is GridLayoutManager) {
            val spans = manager.spanCount
            val column = position % spans
            outRect.left = column * spacePx / spans
            outRect.right = spacePx - (column + 1) * spacePx / spans
            if (position >= spans) outRect.top = spacePx
        } else if (position < state.itemCount - 1) {
            if (manager is LinearLayoutManager && manager.orientation == RecyclerView.HORIZONTAL) {
                outRect.right = spacePx
            } else {
                outRect.bottom = spacePx
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager ?: return
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            manager.getDecoratedBoundsWithMargins(child, bounds)
            c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), child.left.toFloat(), bounds.bottom.toFloat(), paint)
            c.drawRect(child.right.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            c.drawRect(child.left.toFloat(), bounds.top.toFloat(), child.right.toFloat(), child.top.toFloat(), paint)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), bounds.bottom.toFloat(), paint)
        }
    }
}
