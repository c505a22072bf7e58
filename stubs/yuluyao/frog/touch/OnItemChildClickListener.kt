/*
 * Stand-in for the RecyclerView helper library yuluyao.frog, not the real library: an adapter over a list with
 * layouts by view type, a spacing decoration and tap listeners for items and their children.
 */
package yuluyao.frog.touch

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Reports a tap on one of the item's children whose id is in [listenedChildrenIds]. */
abstract class OnItemChildClickListener : OnItemClickListener() {
    abstract val listenedChildrenIds: IntArray

    abstract fun onChildClicked(position: Int, childId: Int)

    override fun onItemTapped(rv: RecyclerView, item: View, position: Int, x: Float, y: Float) {
        val bounds = Rect()
        for (id in listenedChildrenIds) {
            val child = item.findViewById<View>(id) ?: continue
            if (!child.isShown) continue
            child.getDrawingRect(bounds)
            rv.offsetDescendantRectToMyCoords(child, bounds)
            if (bounds.contains(x.toInt(), y.toInt())) {
                if (accept()) onChildClicked(position, id)
                return
            }
        }
    }
}
