/*
 * Stand-in for the RecyclerView helper library yuluyao.frog, not the real library: an adapter over a list with
 * layouts by view type, a spacing decoration and tap listeners for items and their children.
 */
package yuluyao.frog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Shows [data]; the view type (0 unless overridden) picks the layout from [layoutIds]. */
open class CleanAdapter<T>(private val layoutIds: IntArray) : RecyclerView.Adapter<CleanAdapter.Holder>() {
    constructor(layoutId: Int) : this(intArrayOf(layoutId))

    val data: ArrayList<T> = ArrayList()

    private var bind: (CleanAdapter<T>.(Holder, Int) -> Unit)? = null

    /** Sets how an item is bound: adapter { holder, position -> ... }. */
    operator fun invoke(bind: CleanAdapter<T>.(Holder, Int) -> Unit) {
        this.bind = bind
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutIds[viewType], parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind?.invoke(this, holder, position)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
