/*
 * Shows a list of mini games for the tid and lid pair passed in the fragment arguments, and opens
 * the tapped game through Leto. newInstance stores the two ints in a Bundle. onViewCreated reads
 * them back on the IO dispatcher and loads the list through MgcRepo. On code 200 it replaces the
 * adapter's data and redraws. A tap looks up the game by its row position, launches it by id, then
 * calls fetchGameInfo with that same id.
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
import com.fz.code.repo.bean.MgcGame
import com.ledong.lib.leto.Leto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import yuluyao.frog.CleanAdapter
import yuluyao.frog.touch.OnItemClickListener

class MgcGameFragment : BaseFragment() {
    /**
     * Each row uses the platform one-line layout, and binding writes only the game's name into
     * text1.
     */
    private val adapter = object : CleanAdapter<MgcGame>(android.R.layout.simple_list_item_1) {
        override fun onBindViewHolder(holder: Holder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(android.R.id.text1)
                .apply {
                    text = data[position].name
                }
        }
    }

    companion object {
        fun newInstance(tid: Int, lid: Int): MgcGameFragment {
            return MgcGameFragment().apply {
                arguments = Bundle().apply {
                    putInt("tid", tid);
                    putInt("lid", lid)
                }
            }
        }
    }

    // Requests the game's info; the result is not used.
    private fun fetchGameInfo(gameId: Int) {
        // launchWhenStarted holds the block until the fragment's lifecycle reaches STARTED.
        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                try {
                    MgcRepo.INSTANCE.api.gameInfo(gameId)
                        .takeIf { it.code == 200 }
                        ?.data
                } catch (e: Exception) {
                    null
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler_view)
            ?.apply {
                // The layout manager is set before the adapter is attached.
                layoutManager = LinearLayoutManager(this@MgcGameFragment.mContext)
            }
        view.findViewById<RecyclerView>(R.id.recycler_view)
            ?.apply {
                adapter = this@MgcGameFragment.adapter
            }
        view.findViewById<RecyclerView>(R.id.recycler_view)
            ?.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onItemClicked(position: Int) {
                    adapter.data[position].apply {
                        // The game's numeric id is passed to Leto as a string app id.
                        Leto.getInstance().jumpMiniGameWithAppId(this@MgcGameFragment.mContext, "${this.id}");
                        fetchGameInfo(this.id)
                    }
                }
            })

        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                try {
                    // getInt gives null only when no Bundle was set; a missing key reads as 0.
                    val tid = arguments?.getInt("tid")
                    val lid = arguments?.getInt("lid")
                    MgcRepo.INSTANCE.api.gameMoreList(tid, lid)
                        .takeIf { it.code == 200 }
                } catch (e: Exception) {
                    null
                }
            }?.run {
                // This runs only for a non-null response, so code 200 with no exception. Here bare
                // data is the response's list, and the adapter's list is cleared and refilled in
                // place before every row is redrawn.
                adapter.data.clear()
                adapter.data.addAll(data)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mgc_category
}
