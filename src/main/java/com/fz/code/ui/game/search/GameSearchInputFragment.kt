/*
 * Builds the input screen of the game search: a list of hot-search games and a flowing row of past
 * search terms. Both lists take their data from LiveData on a GameSearchViewModel scoped to the
 * host activity, so any value set there is redrawn here. Tapping a hot game launches it through
 * GameManager only when CmGameSdk reports the game. Tapping a history term passes the text to
 * GameSearchActivity. Clearing history empties SearchHistoryStore and then the shared list, which
 * the history observer shows as an empty list.
 */
package com.fz.code.ui.game.search

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cmcm.cmgame.CmGameSdk
import com.cmcm.cmgame.gamedata.bean.GameInfo
import com.fz.code.R
import com.fz.code.base.BaseFragment
import com.fz.code.widget.FlowLayoutManager

import app.game.manager.GameManager
import app.lib.core.game.manager.history.SearchHistoryStore
import app.image.loader.ImageLoaderProxy
import app.util2.EventTracker.instance as EventTracker
import app.util2.ToastUtils

import yuluyao.frog.CleanAdapter
import yuluyao.frog.Divider
import yuluyao.frog.touch.OnItemClickListener
import yuluyao.frog.touch.OnItemSingleClickListener

class GameSearchInputFragment : BaseFragment() {

    /**
     * The model is scoped to the activity, not the fragment, so the fragment shares its instance
     * with the activity; the first access must come while attached, because activity!! throws
     * otherwise.
     */
    private val viewModel: GameSearchViewModel by lazy {
        ViewModelProviders.of(activity!!).get(GameSearchViewModel::class.java)
    }

    private val hotAdapter = object : CleanAdapter<GameInfo>(layoutIds = intArrayOf(R.layout.item_game_hot_search_list)) {
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val gameInfo = data[position]
            holder.itemView.findViewById<TextView>(R.id.tv_hot_title).text = gameInfo.name
            ImageLoaderProxy.getInstance().displayImage(
                holder.itemView.context, gameInfo.iconUrlSquare,
                holder.itemView.findViewById(R.id.image_hot_game),
                R.drawable.shape_default_bg,
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners((Resources.getSystem().displayMetrics.density * 5.33).toInt())
                )
            )
        }
    }

    private val hisAdapter = object : CleanAdapter<String>(layoutIds = intArrayOf(R.layout.item_game_search_history)) {
        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The safe call means a layout without tv_content binds nothing and does not throw.
            holder.itemView.findViewById<TextView>(R.id.tv_content)?.text = data[position]
        }
    }

    override fun getLayoutId() = R.layout.fragment_game_search_input

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_hot_search)?.addItemDecoration(
            Divider(8F)
        )
        requireView().findViewById<RecyclerView>(R.id.rv_hot_search)?.adapter = hotAdapter

        // Each emission replaces the whole list and redraws every row; there is no diffing.
        viewModel.hotSearchList.observe(this, Observer {
            hotAdapter.data.clear()
            hotAdapter.data.addAll(it)
            hotAdapter.notifyDataSetChanged()
        })

        requireView().findViewById<RecyclerView>(R.id.rv_hot_search)?.addOnItemTouchListener(
            object : OnItemSingleClickListener() {
                override fun onItemClicked(position: Int) {
                    val gameInfo = hotAdapter.data[position]
                    // The id is checked with the SDK first, and both tracking events fire only
                    // when the game is launched.
                    if (CmGameSdk.hasGame(gameInfo.gameId)) {
                        GameManager.startGame(gameInfo.gameId)
                        EventTracker.clickGame(context, gameInfo.gameId, gameInfo.name)
                        EventTracker.gameSearchClick(context, "game_hot_search")
                    } else {
                        // When the SDK does not have the game, only a centered toast is shown and
                        // nothing is tracked.
                        ToastUtils.showCenterToast("游戏与手机不适配，换一款试试吧~")
                    }
                }
            }
        )

        requireView().findViewById<TextView>(R.id.btn_history_clear)?.setOnClickListener {
            // The stored history is wiped first, then the shared LiveData is set to an empty list
            // so the observer below empties hisAdapter.
            SearchHistoryStore(context!!).clear()
            viewModel.searchInput.value = arrayListOf()
        }

        // Spacing is the truncated screen density times 8
        requireView().findViewById<RecyclerView>(R.id.rv_history)?.layoutManager = FlowLayoutManager().apply {
            // At density 2.75 this gives 2 × 8 = 16 px both ways, not 22, because the density is
            // truncated before it is multiplied.
            setSpace(
                Resources.getSystem().displayMetrics.density.toInt() * 8,
                Resources.getSystem().displayMetrics.density.toInt() * 8
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv_history)?.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemClicked(position: Int) {
                (activity as GameSearchActivity).fillText(hisAdapter.data[position])
                EventTracker.gameSearchClick(context, "game_search_history")
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_history)?.adapter = hisAdapter

        // Uses the same replace-all pattern as the hot list and runs on every change to
        // searchInput, including the empty list set by the clear button.
        viewModel.searchInput.observe(this, Observer {
            hisAdapter.data.clear()
            hisAdapter.data.addAll(it)
            hisAdapter.notifyDataSetChanged()
        })
    }
}
