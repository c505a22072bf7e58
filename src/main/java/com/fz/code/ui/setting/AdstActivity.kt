/*
 * Screen that lists stored AdRequest records from the local ad database in a RecyclerView, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. refresh reloads the first batch and
 * loadMore appends the batch for the current page. Both run the database query on the calling
 * thread and make the adapter redraw every row. The page field links them: refresh leaves it at 1,
 * and each loadMore uses it and then advances it by one.
 */
package com.fz.code.ui.setting

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fz.code.R
import com.fz.code.base.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import ad.dao.AdDatabaseHolder
import ad.dao.AdRequest
import app.sport.ad.dao.queryAdRequest
import com.gyf.immersionbar.ImmersionBar
import yuluyao.frog.CleanAdapter
import yuluyao.frog.Divider

class AdstActivity : BaseActivity() {

    /**
     * Next page number for loadMore; refresh resets it.
     */
    private var page = 0

    override fun getLayoutId(): Int = R.layout.activity_adst

    private val adapter = object : CleanAdapter<AdRequest>(
        R.layout.item_adst
    ) {
        // Fills the five text views of item_adst from the AdRequest at this position. The code and
        // id rows carry a label prefix, and the other three rows show plain toString values.
        override fun onBindViewHolder(holder: Holder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = data[position]
            (holder.itemView.findViewById<TextView>(R.id.adsPosition)).let {
                it.text = item.adsPosition.toString()
            }
            (holder.itemView.findViewById<TextView>(R.id.createTime)).let {
                it.text = item.createTime.toString()
            }


            (holder.itemView.findViewById<TextView>(R.id.adsCode)).let {
                it.text = "广告code：${item.adsCode}"
            }

            (holder.itemView.findViewById<TextView>(R.id.platformName)).let {
                it.text = item.adsPlatform.toString()
            }

            (holder.itemView.findViewById<TextView>(R.id.adsId)).let {
                it.text = "广告id：${item.adsId}"
            }
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).fitsSystemWindows(true).init()


        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })

        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadMore()
            }
        })


        // The RecyclerView gets its layout manager, divider and adapter before the first refresh
        // fills it.
        findViewById<RecyclerView>(R.id.rv)!!.layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv)!!.addItemDecoration(Divider())
        findViewById<RecyclerView>(R.id.rv)!!.adapter = adapter
        refresh()

    }

    private fun loadMore() {
        // Appends rather than replaces, so earlier pages stay in the list.
        val adList = AdDatabaseHolder.INSTANCE.db.queryAdRequest(page)
        adapter.data.addAll(adList)
        adapter.notifyDataSetChanged()
        page++
        if (adList.isEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore(0, true, true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore(true)
        }
    }


    private fun refresh() {
        page = 0
        // Called without a page argument for the first batch, and page is set to 1 afterwards, so
        // the next loadMore asks for page 1.
        val adList = AdDatabaseHolder.INSTANCE.db.queryAdRequest()

        adapter.data.clear()
        adapter.data.addAll(adList)
        adapter.notifyDataSetChanged()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        page++
    }
}
