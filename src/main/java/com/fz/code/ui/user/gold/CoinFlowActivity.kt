/*
 * Displays a paged, pull-to-refresh list of currency records. onCreate wires the refresh and
 * load-more gestures to refreshList and loadMoreList, then starts the first refresh. Each loader
 * fetches a page on the IO dispatcher. A non-zero response code or an exception yields null, which
 * leaves the list unchanged. Otherwise the result updates the adapter's data on the main thread.
 * Both loaders share the page field and always stop their refresh-layout animation at the end.
 */
package com.fz.code.ui.user.gold

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fz.code.R
import com.fz.code.base.BaseActivity
import com.fz.code.repo.api.SportRepo
import com.fz.code.repo.bean.sport.CoinInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import yuluyao.frog.CleanAdapter
import yuluyao.frog.Divider
import java.text.SimpleDateFormat
import java.util.Date

class CoinFlowActivity : BaseActivity() {

    /**
     * Number of the last page loaded, starting at 1; refreshList resets it and loadMoreList
     * advances it.
     */
    private var page=1
    /**
     * Binds one record per row: inStatus picks the sign and colors, and currencyType picks the
     * number format.
     */
    private val adapter = object : CleanAdapter<CoinInfo.Record>(R.layout.item_coin_flow) {
        override fun onBindViewHolder(holder: Holder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = data[position]
            holder.itemView.run {
                findViewById<TextView>(R.id.tv_remark)?.text=item.remarks
                // created is treated as seconds and multiplied by 1000 to get the milliseconds
                // Date expects.
                val date= Date(item.created*1000)
                findViewById<TextView>(R.id.tv_time)?.text="${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)}"
                // inStatus 1 gets a plus sign and one color pair; every other value gets a minus
                // sign and a shared color for both texts.
                if(item.inStatus==1){
                    findViewById<TextView>(R.id.tv_remark)?.setTextColor(Color.parseColor("#FF333333"))
                    findViewById<TextView>(R.id.tv_amount)?.setTextColor(Color.parseColor("#FF3BDB4A"))
                    // currencyType 0 shows a whole number; any other value shows two decimals
                    // after a yen sign. For example, number 3.456 with inStatus 1 and currencyType
                    // 1 shows "+￥3.46".
                    if(item.currencyType==0){
                         findViewById<TextView>(R.id.tv_amount)?.text="+${String.format("%.0f",item.number)}"
                    }else{
                        findViewById<TextView>(R.id.tv_amount)?.text="+￥${String.format("%.2f", item.number)}"
                    }
                }else{
                    findViewById<TextView>(R.id.tv_remark)?.setTextColor(Color.parseColor("#FFF2253C"))
                    findViewById<TextView>(R.id.tv_amount)?.setTextColor(Color.parseColor("#FFF2253C"))
                    if(item.currencyType==0){
                        findViewById<TextView>(R.id.tv_amount)?.text="-${String.format("%.0f",item.number)}"
                    }else{
                        findViewById<TextView>(R.id.tv_amount)?.text="-￥${String.format("%.2f", item.number)}"
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coin_flow
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOrangeStatusBar()
        // The toolbar's navigation icon behaves like the back button.
        findViewById<Toolbar>(R.id.fztoolbar)?.setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.fztoolbar_title)?.text = "金币明细"
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.run {
            setOnRefreshListener {
                refreshList()
            }
            setOnLoadMoreListener {
                loadMoreList()
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view)?.run {
            adapter= this@CoinFlowActivity.adapter
            addItemDecoration(Divider(4f))
            itemAnimator = ScaleInAnimator()
        }
        // Loads page 1 as soon as the screen is created, without waiting for a pull gesture.
        refreshList()
    }

    /**
     * 刷新 数据
     */
    private fun refreshList() {
        // Reset before the request, so the next load-more asks for page 2.
        page=1
        lifecycleScope.launch {
            // The block's value is the page data or null, so the update below runs only on
            // success.
            withContext(Dispatchers.IO) {
                try {
                    val data = SportRepo.api.userCurrencyInfo(page)
                    if (data.code == 0)
                        data.data
                    else
                        null
                } catch (e: Exception) {
                    null
                }
            }?.let { data ->

                val size = adapter.data.size
                // The old count is read before clearing so the removal notice covers every old
                // row. For example, 20 old rows replaced by 15 new ones gives a removal of 0..20,
                // then an insert of 0..15.
                adapter.data.clear()
                adapter.notifyItemRangeRemoved(0, size)

                adapter.data.addAll(data.list)
                adapter.notifyItemRangeInserted(0, data.list.size)
            }
            // Runs whether or not data arrived, so the refresh indicator always stops.
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        }
    }


    /**
     * 加载更多
     */
    private fun loadMoreList() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // This fetches the page after the last one loaded, and the page number is
                    // advanced only when the request succeeds; refreshList resets it to 1.
                    val data = SportRepo.api.userCurrencyInfo(page + 1)
                    if (data.code == 0) {
                        page++
                        data.data
                    } else
                        null
                } catch (e: Exception) {
                    null
                }
            }?.let { data ->

                adapter.data.addAll(data.list)
                // Rebinds every row instead of announcing only the appended range.
                adapter.notifyDataSetChanged()
            }
            // Like finishRefresh, this stops the load-more indicator on success or failure.
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
        }
    }
}
