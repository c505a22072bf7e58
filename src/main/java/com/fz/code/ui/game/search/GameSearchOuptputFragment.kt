/*
 * Shows the results of a game search as a list and starts a game when a row is tapped. The
 * fragment shares GameSearchViewModel with its host activity and observes its searchResult. Each
 * new result clears the adapter and inserts the new games. Rows are bound by the anonymous
 * CleanAdapter, which fills in the name, the slogan, up to three tags and a rounded icon. The
 * click listener reads adapter.data, so it acts on whatever list the latest result put there.
 */
package com.fz.code.ui.game.search

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.game.manager.GameManager
import app.image.loader.ImageLoaderProxy
import app.sport.invisible
import app.sport.visible
import app.util2.EventTracker.instance as EventTracker
import app.util2.ToastUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cmcm.cmgame.CmGameSdk
import com.cmcm.cmgame.gamedata.bean.GameInfo
import com.fz.code.R
import com.fz.code.base.BaseFragment
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import yuluyao.frog.CleanAdapter
import yuluyao.frog.touch.OnItemSingleClickListener

class GameSearchOuptputFragment : BaseFragment() {

    /**
     * Scoped to the activity rather than to this fragment, so other fragments of that activity get
     * the same instance; activity!! throws if this is first read while the fragment is detached.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(activity!!).get(GameSearchViewModel::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {

    }

    private val adapter =
        object : CleanAdapter<GameInfo>(intArrayOf(R.layout.item_game_search_output_list)) {

            override fun onBindViewHolder(holder: Holder, position: Int) {
                super.onBindViewHolder(holder, position)
                val item = data[position]

                holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
                holder.itemView.findViewById<TextView>(R.id.tv_game_desc).text = item.slogan

                // All three tags are hidden first because recycled rows still show the tags of
                // their previous item; a game with two tags ends with tv_tag0 and tv_tag1 visible
                // and tv_tag2 hidden, and tags past the third are never shown.
                holder.itemView.findViewById<TextView>(R.id.tv_tag0).invisible()
                holder.itemView.findViewById<TextView>(R.id.tv_tag1).invisible()
                holder.itemView.findViewById<TextView>(R.id.tv_tag2).invisible()

                if (item.typeTagList.size > 0) {
                    holder.itemView.findViewById<TextView>(R.id.tv_tag0).visible()
                    holder.itemView.findViewById<TextView>(R.id.tv_tag0).text = item.typeTagList[0]
                }
                if (item.typeTagList.size > 1) {
                    holder.itemView.findViewById<TextView>(R.id.tv_tag1).visible()
                    holder.itemView.findViewById<TextView>(R.id.tv_tag1).text = item.typeTagList[1]
                }
                if (item.typeTagList.size > 2) {
                    holder.itemView.findViewById<TextView>(R.id.tv_tag2).visible()
                    holder.itemView.findViewById<TextView>(R.id.tv_tag2).text = item.typeTagList[2]
                }

                // The corner radius is 10.67 dp turned into pixels with the system density, for
                // example density 3.0 gives 32.01, truncated to 32 px; CenterCrop is applied
                // before the corners are rounded.
                ImageLoaderProxy.getInstance().displayImage(holder.itemView.context,
                        item.iconUrlSquare,
                        holder.itemView.findViewById(R.id.iv_icon),
                        R.drawable.shape_default_bg,
                        MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(Resources.getSystem().displayMetrics.density.times(10.67).toInt())
                        )
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_games)?.itemAnimator = ScaleInAnimator()

        requireView().findViewById<RecyclerView>(R.id.rv_games)?.adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.rv_games)?.addOnItemTouchListener(object : OnItemSingleClickListener() {

            override fun onItemClicked(position: Int) {
                // The position indexes adapter.data directly, so it must match the list as the
                // adapter last reported it.
                val item = adapter.data[position]

                // 如果手机适配游戏，跳转到游戏界面
                if (CmGameSdk.hasGame(item.gameId)) {
                    GameManager.startGame(item.gameId)

                    EventTracker.clickGame(context, item.gameId, item.name)
                    EventTracker.gameSearchClick(context, "game_search_list")
                } else {
                    ToastUtils.showCenterToast("游戏与手机不适配，换一款试试吧~")
                }
            }

        })


        // Passing this ties the observer to the fragment's lifecycle, so updates arrive only while
        // it is started.
        viewModel.searchResult.observe(this, object : Observer<ArrayList<GameInfo>> {

            override fun onChanged(t: ArrayList<GameInfo>?) {
                // The old count is read before the clear so the removal notice covers every row
                // that was shown; notifying a removal and then an insertion lets ScaleInAnimator
                // animate old rows out and new rows in. t!! throws if null is posted.
                val oldItemCount = adapter.itemCount
                adapter.data.clear()
                adapter.notifyItemRangeRemoved(0, oldItemCount)

                adapter.data.addAll(t!!)
                adapter.notifyItemRangeInserted(0, t.size)
            }

        })


    }

    /**
     * This layout must contain rv_games, which onViewCreated looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_game_search_output
    }

}
