/*
 * Shows the game categories from the game center content as a list with one line per item, and
 * opens a game screen for the category that is tapped. The category id comes from the tapped row
 * and the tid from this fragment's arguments, and both are passed to MgcGameFragment. Once the
 * fragment is started, the content is loaded off the main thread and refills the adapter's data
 * list, which the click handler also reads.
 */
package com.fz.code.mgc

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fz.code.R
import com.fz.code.base.BaseFragment
import com.fz.code.repo.api.MgcRepo
import com.fz.code.repo.bean.MgcCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import yuluyao.frog.CleanAdapter
import yuluyao.frog.touch.OnItemClickListener

class MgcCategoryFragment : BaseFragment() {

    companion object {
        /**
         * The tid is kept in the arguments bundle so it survives fragment recreation; the click
         * handler reads it back and uses 0 if arguments are absent.
         */
        fun newInstance(tid: Int): MgcCategoryFragment {
            return MgcCategoryFragment().apply {
                arguments = Bundle().apply {
                    putInt("tid", tid)
                }
            }
        }
    }

    /**
     * Rows use the platform simple_list_item_1 layout, and binding fills its text1 with the
     * category name.
     */
    private val adapter = object : CleanAdapter<MgcCategory>(android.R.layout.simple_list_item_1) {
        override fun onBindViewHolder(holder: CleanAdapter.Holder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = data[position].name
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mgc_category
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemClicked(position: Int) {
                val category = adapter.data[position]
                // Replacing fragment_container and adding the transaction to the back stack lets
                // Back return to this list.
                mActivity.supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, MgcGameFragment.newInstance(arguments?.getInt("tid") ?: 0, category.id), "game")
                        .addToBackStack("backback")
                        .commit()
            }
        })

        lifecycleScope.launchWhenStarted {
            // Load the game center content; null on any failure or a non-200 code
            val resp = withContext(Dispatchers.IO) {
                try {
                    val resp = MgcRepo.INSTANCE.api.gameCenterContent()
                    return@withContext if (resp.code == 200) {
                        resp
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }
            // On a failed load the clear is skipped, so the rows shown before stay on screen.
            if (resp != null) {
                adapter.data.clear()
                // Only the first gameCenterData entry feeds the list; an empty list
                // leaves the rows empty.
                resp.data.gameCenterData.firstOrNull()?.categoryList?.run {
                    adapter.data.addAll(this)
                }
                // The data list is changed in place, so the adapter is told to redraw all rows.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
