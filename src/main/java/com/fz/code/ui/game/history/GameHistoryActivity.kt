/*
 * Shows a screen with two game lists, both built from the game SDK's GameInfo objects. The
 * recently played list is fetched from CmGameSdk again on every onResume and shown in a vertical
 * list. The "everyone is playing" list is picked once in initData as up to four random entries
 * from GameManager.hotGame and shown in a two-column grid. Both adapters hold their own data list,
 * which the activity clears, refills and then announces with notifyDataSetChanged. Tapping any
 * item sends the same click events and either starts the game or shows a toast.
 */
package com.fz.code.ui.game.history

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.glide.GameConfig
import app.game.manager.GameManager
import app.util2.EventTracker
import app.util2.ToastUtils
import app.ui.view.DebouncedClickListener
import app.image.loader.ImageLoaderProxy
import com.gyf.immersionbar.ImmersionBar as StatusBarHelper
import com.cmcm.cmgame.CmGameSdk
import com.cmcm.cmgame.gamedata.bean.GameInfo
import com.fz.code.R
import com.fz.code.base.BaseActivity
import ext.view.container.ContainerViewProvider
import java.text.DecimalFormat
import yuluyao.frog.Divider

class GameHistoryActivity : BaseActivity(){
    /**
     * Refreshed on every resume, so its contents follow what the SDK reports after the user
     * returns from a game.
     */
    private lateinit var  lastPlayGameList:ArrayList<GameInfo>
    private val lastPlayAdapter by lazy { LastPlayAdapter<GameInfo>() }
    /**
     * Assigned only when GameManager.hotGame has entries, so it is set at most once per initData
     * call and is not read anywhere else.
     */
    private lateinit var  randomHotGameList:ArrayList<GameInfo>
    private val hotGameAdapter by lazy { HotGameAdapter<GameInfo>() }
    override fun getLayoutId(): Int {
        return R.layout.activity_last_play
    }

    override fun onResume() {
        super.onResume()
        // A null result from the SDK becomes an empty list, so the checks below never see null.
        lastPlayGameList = CmGameSdk.getLastPlayGameInfoList()?.let { it as ArrayList<GameInfo> } ?: ArrayList()
        if (GameConfig.debugEnabled) {
            lastPlayGameList.forEach {
                Log.d(tag, "最近在玩（二级页面） ${it.name}")
            }
        }
        // Only a non-empty result replaces the adapter contents; an empty result leaves the
        // adapter data unchanged.
        if (lastPlayGameList.isNotEmpty()) {
            lastPlayAdapter.data.clear()
            lastPlayAdapter.data.addAll(lastPlayGameList)
            lastPlayAdapter.notifyDataSetChanged()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Sets up the status bar with light text on a fixed green color and fits content to the
        // system windows.
        StatusBarHelper.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(false) //状态栏字体不使用深色
            .statusBarColor("#ff3bdb4a") //状态栏颜色
            .init()
        val toolbar = findViewById<Toolbar>(R.id.fztoolbar)
        // The toolbar's navigation icon acts like the back key.
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        val toolbar_title = findViewById<TextView>(R.id.fztoolbar_title)
        toolbar_title?.text = "最近在玩"
        findViewById<RecyclerView>(R.id.last_play_recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.last_play_recycler).adapter = lastPlayAdapter

        // Hot games are shown two per row, with a transparent divider of 13f between cells.
        findViewById<RecyclerView>(R.id.hot_recycler).layoutManager = GridLayoutManager(context,2)
        findViewById<RecyclerView>(R.id.hot_recycler).addItemDecoration(Divider(13f,resources.getColor(R.color.transparent),true))
        findViewById<RecyclerView>(R.id.hot_recycler).adapter = hotGameAdapter

        val hotGameList = GameManager.hotGame
        if (hotGameList.isNotEmpty()){
            // Shuffling before take(4) gives a random pick: 10 hot games yield 4 random ones, 3
            // hot games yield all 3 in random order. Because this runs in initData and not
            // onResume, the pick stays the same while the activity lives.
            randomHotGameList = ArrayList(hotGameList.shuffled().take(4))
            if (randomHotGameList.isNotEmpty()) {
                if (GameConfig.debugEnabled) {
                    randomHotGameList.forEach {
                        Log.d(tag, "大家都在玩 ${it.name}")
                    }
                }
                hotGameAdapter.data.clear()
                hotGameAdapter.data.addAll(randomHotGameList)
                hotGameAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Adapter for the hot-game grid; it also assigns each row position its own background
     * drawable.
     */
    inner class HotGameAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val data = ArrayList<T>()
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = data[position]
            // The generic T is cast back to GameInfo, so the list must only ever contain GameInfo
            // items.
            val info = item as GameInfo
            ImageLoaderProxy.getInstance().displayImage(
                holder.itemView.context,
                info.iconUrlSquare,
                holder.itemView.findViewById<ImageView>(R.id.image_game),
                R.drawable.shape_default_bg
            )
            holder.itemView.findViewById<TextView>(R.id.tv_game_name).text = info.name
            val playNumber = CmGameSdk.getGamePlayNumbers(info.gameId)
            // Converts a raw play count into units of ten thousand with one decimal place: 12345
            // becomes 123450 / 10000 = 12.345, which "#0.#" formats as "12.3"; 500 becomes 0.5 and
            // is shown as "0.5".
            val actualPlayNumber = playNumber.times(10).toFloat().div(10000f)
            try {
                val decimalFormat = DecimalFormat("#0.#")
                val actualPlayNumberStr = decimalFormat.format(actualPlayNumber)
                Log.d(tag, "playNumber: "+playNumber+" actualPlayNumberStr: $actualPlayNumberStr")
                // The suffix means "ten thousand people are playing", which matches the scaled
                // number above.
                holder.itemView.findViewById<TextView>(R.id.tv_play_number).text = actualPlayNumberStr + "万人在玩"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Each of positions 0 to 3 gets its own background. The list never holds more than
            // four items, so every row gets one of these.
            when(position){
                0->{
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_parent).setBackgroundResource(R.drawable.bg_hot_game1)
                }
                1->{
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_parent).setBackgroundResource(R.drawable.bg_hot_game2)
                }
                2->{
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_parent).setBackgroundResource(R.drawable.bg_hot_game3)
                }
                3->{
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_parent).setBackgroundResource(R.drawable.bg_hot_game4)
                }
            }
            // A debounced listener keeps a quick double tap from starting the game twice.
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onPreventDoubleClick(v: View?) {
                    // 检查是否有游戏，没有点击弹出toast，有点击进入游戏
                    EventTracker.instance.click(holder.itemView.context, "game_pop_game")
                    EventTracker.instance.clickGame(holder.itemView.context,info.gameId,info.name)
                    // The game starts only if the SDK still has it; otherwise a centered toast
                    // tells the user the game does not suit this phone.
                    if (CmGameSdk.hasGame(info.gameId)) {
                        GameManager.startGame(info.gameId)
                    } else {
                        ToastUtils.showCenterToast("游戏与手机不适配，换一款试试吧~")
                    }
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return HotGameViewHolder(
                LayoutInflater.from(parent.context ).inflate(
                    R.layout.item_last_played_game,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * The view holder only exposes its inflated view as containerView; binding looks views up
         * through itemView.
         */
        inner class HotGameViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
            ContainerViewProvider
    }

    /**
     * Adapter for the vertical recently played list. Unlike the hot-game adapter, it shows a
     * category tag and sets no per-position background.
     */
    inner class LastPlayAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Declared var, but the activity only clears and refills this same list, so the adapter
         * keeps one list object.
         */
        var data = ArrayList<T>()
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = data[position]
            val info = item as GameInfo
            ImageLoaderProxy.getInstance().displayImage(
                holder.itemView.context,
                info.iconUrlSquare,
                holder.itemView.findViewById<ImageView>(R.id.image_game),
                R.drawable.shape_default_bg
            )
            holder.itemView.findViewById<TextView>(R.id.tv_game_name).text = info.name
            val gameTagList = info.typeTagList
            // The category shows only the first tag. With no tags, the category view is cleared.
            if (gameTagList.isNotEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.tv_game_category).text = gameTagList[0]
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_game_category).text = ""
            }
            val playNumber = CmGameSdk.getGamePlayNumbers(info.gameId)
            // Uses the same scaling as the hot-game grid, so 12345 plays are shown as "12.3" here
            // too.
            val actualPlayNumber = playNumber.times(10).toFloat().div(10000f)
            try {
                val decimalFormat = DecimalFormat("#0.#")
                val actualPlayNumberStr = decimalFormat.format(actualPlayNumber)
                Log.d(tag, "playNumber: "+playNumber+" actualPlayNumberStr: $actualPlayNumberStr")
                holder.itemView.findViewById<TextView>(R.id.tv_play_number).text = actualPlayNumberStr + "万人在玩"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onPreventDoubleClick(v: View?) {
                    // 检查是否有游戏，没有点击弹出toast，有点击进入游戏
                    EventTracker.instance.click(holder.itemView.context, "game_recently_playing")
                    EventTracker.instance.clickGame(holder.itemView.context,info.gameId,info.name)
                    if (CmGameSdk.hasGame(info.gameId)) {
                        GameManager.startGame(info.gameId)
                    } else {
                        ToastUtils.showCenterToast("游戏与手机不适配，换一款试试吧~")
                    }
                }
            })
        }

        /**
         * Rows are inflated from a different layout than the hot-game grid uses, so this list
         * needs its own view IDs, such as tv_game_category.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return LastPlayViewHolder(
                LayoutInflater.from(parent.context ).inflate(
                    R.layout.item_last_play_game_list,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return data.size
        }

        inner class LastPlayViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
            ContainerViewProvider
    }

}
