/*
 * Shows a task-and-reward page with coin and cash balances, a pulsing sign-in button and a list of
 * tasks whose buttons start reward ads, random games or reward reports. Network calls run on
 * Dispatchers.IO and their results come back on the main thread inside lifecycleScope coroutines.
 * User info reaches the screen only through the activity-shared UserModel LiveData, which the
 * observer set up in onViewCreated renders; the task list is copied straight into the adapter.
 * Every reward flow ends in a dialog whose dismissal reloads user info, so balances change after
 * the dialog closes.
 */
package com.fz.code.ui.abcmain

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.game.manager.GameManager
import app.util2.EventTracker.instance as EventTracker
import core.base.data.store.TaskRewardStore as TaskRewardPrefs
import app.sport.onSingleClick
import com.fz.code.R
import com.fz.code.ad.toAdConfig
import com.fz.code.base.BaseVPFragment
import com.fz.code.repo.api.SportRepo
import com.fz.code.repo.bean.sport.UserInfo
import com.fz.code.ui.dialog.reward.RewardDialog
import com.fz.code.ui.dialog.reward.SignDialog
import com.fz.code.ui.user.gold.CoinFlowActivity
import com.fz.code.widget.NumberTextView2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import yuluyao.frog.touch.OnItemChildSingleClickListener

class TaskFragment : BaseVPFragment() {
    /**
     * Does nothing when signin() yields null. Status 1 shows the sign-in dialog, status 2 shows
     * the server message as a toast, and any other status is ignored.
     */
    private fun doSignin() {
        lifecycleScope.launch {
            // The elvis return ends only this coroutine, not the enclosing function.
            val bean = withContext(Dispatchers.IO) { signin() } ?: return@launch
            when (bean.status) {
                1 -> {
                    val dialog = SignDialog.newInstance(bean.currencyType, bean.coin).apply {
                        setOnDismiss { refreshUserInfo("signin") }
                    }
                    dialog.show(mActivity.supportFragmentManager, "money")
                }
                2 -> {
                    Toast.makeText(context, bean.mess, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }

    /**
     * Reports the task with mode 1. A non-zero response code, a thrown exception or a missing data
     * field all end silently, so no reward UI appears.
     */
    private fun videoReward(taskId: Int) {
        lifecycleScope.launch {
            val data = withContext(Dispatchers.IO) {
                try {
                    val resp = SportRepo.api.reportTaskData(taskId, 1)
                    if (resp.code == 0) resp else null
                }
                catch (ignored: Exception) {
                    null
                }
            }?.data
            if (data == null) {
                return@launch
            }
            if (data.status == 1) {
                // The list reloads before the dialog shows, so the task's new status is fetched
                // while the dialog is still open.
                refreshTaskList("video reward")
                // currencyType 0 formats the coin value with no decimals (120.0 becomes "120"), 1
                // formats it with two decimals (3.5 becomes "3.50"), and any other type leaves the
                // remark empty.
                val remark = when (data.currencyType) {
                    0 -> "已获得${String.format("%.0f", data.coin)}金币"
                    1 -> "已获得${String.format("%.2f", data.coin)}元"
                    else -> ""
                }
                val dialog = RewardDialog.newInstance(data.currencyType, data.coin, "看视频辛苦了", remark).apply {
                    setOnDismiss { refreshUserInfo("game reward double") }
                }
                dialog.show(mActivity.supportFragmentManager, "game1")
            }
        }
    }

    /**
     * Only launches gameRewardSingleCoroutine in the fragment's lifecycle scope, so the call is
     * dropped if the fragment is destroyed first.
     */
    private fun reportTaskComplete(taskId: Int) {
        lifecycleScope.launch {
            gameRewardSingleCoroutine(taskId)
        }
    }

    /**
     * Same flow as videoReward but reports mode 2 and does not reload the task list.
     */
    internal fun gameRewardDouble(taskId: Int) {
        lifecycleScope.launch {
            val data = withContext(Dispatchers.IO) {
                try {
                    val resp = SportRepo.api.reportTaskData(taskId, 2)
                    if (resp.code == 0) resp else null
                }
                catch (ignored: Exception) {
                    null
                }
            }?.data
            if (data == null) {
                return@launch
            }
            if (data.status == 1) {
                val remark = when (data.currencyType) {
                    0 -> "获得翻倍奖励+${String.format("%.0f", data.coin)}金币"
                    1 -> "获得翻倍奖励+${String.format("%.2f", data.coin)}元"
                    else -> ""
                }
                val dialog = RewardDialog.newInstance(data.currencyType, data.coin, "看视频辛苦了", remark).apply {
                    setOnDismiss { refreshUserInfo("game reward double") }
                }
                dialog.show(mActivity.supportFragmentManager, "game1")
            }
        }
    }

    /**
     * Holds the current pulse animation so it can be paused, resumed or cancelled by signinObs and
     * stopSigninAnimation.
     */
    var signinAnimator: AnimatorSet? = null
    /**
     * Builds the animator but never calls start() directly. Adding signinObs makes the lifecycle
     * replay ON_CREATE (and ON_RESUME if already resumed) to the new observer, and those events
     * start and resume the animator.
     */
    private fun startSigninAnimation() {
        // Cancels any earlier animator and removes the observer first, so repeated user-info
        // emissions never leave two animators driving the button.
        stopSigninAnimation()
        val animator2 = AnimatorSet().apply {
            duration = 2000
            playTogether(
                ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.btn_signin), "scaleX", 0.9f, 1.1f).apply {
                    repeatMode = ObjectAnimator.REVERSE
                    repeatCount = 1000
                },
                ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.btn_signin), "scaleY", 0.9f, 1.1f).apply {
                    repeatMode = ObjectAnimator.REVERSE
                    repeatCount = 1000
                },
            )
        }
        signinAnimator = animator2
        lifecycle.addObserver(signinObs)
    }
    private fun stopSigninAnimation() {
        signinAnimator?.cancel()
        lifecycle.removeObserver(signinObs)
    }

    /**
     * Lazy, so add and remove always receive the same instance, and removeObserver in
     * stopSigninAnimation detaches it.
     */
    private val signinObs by lazy {
        LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    signinAnimator?.start()
                }
                Lifecycle.Event.ON_RESUME -> {
                    signinAnimator?.resume()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    signinAnimator?.pause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    signinAnimator?.cancel()
                }
                else -> {}
            }
        }
    }

    /**
     * Scoped to the activity, so every fragment that obtains UserModel from the same activity
     * shares one user LiveData.
     */
    private val userModel by lazy { ViewModelProvider(this.activity!!).get(UserModel::class.java) }

    private val adapter = JiliAdapter(intArrayOf(R.layout.item_jili))
    /**
     * A null result keeps the current items. finishRefresh still runs, so the pull-to-refresh
     * indicator stops on failure too.
     */
    internal fun refreshTaskList(desc: String? = null) {
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) { loadTaskList() }
            if (list != null) {
                adapter.data.clear()
                adapter.data.addAll(list)
                adapter.notifyDataSetChanged()
            }
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        }
    }

    /**
     * Separates the task group ending at the last "task_time" item from the group starting at the
     * first "task_gamenum" item, and fills the gap with the background colour.
     */
    val divider = object : RecyclerView.ItemDecoration() {
        val density by lazy { Resources.getSystem().displayMetrics.density }
        val paint = Paint().apply {
            color = 0xFFEFF0F5L.toInt()
            isAntiAlias = true
        }
        val path = Path()
        val DIVIDER_WIDTH = 12
        val RV_BG_RADIUS = 18f

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            // Both indices are recomputed on every call from the live adapter data, so the
            // decoration follows list reloads.
            val startIndex = adapter.data.indexOfLast { it.code == "task_time" }
            val thirdIndex = adapter.data.indexOfFirst { it.code == "task_gamenum" }
            // If either code is missing, no extra offset is added.
            if (startIndex == -1 || thirdIndex == -1) return
            // offsets use the density truncated to a whole number
            if (position == startIndex) {
                outRect.bottom = DIVIDER_WIDTH * density.toInt()
            } else if (position == thirdIndex) {
                outRect.top = DIVIDER_WIDTH * density.toInt()
            }
        }

        // Runs before the children are drawn, so the filled path sits under the item views.
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(canvas, parent, state)
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                val startIndex = adapter.data.indexOfLast { it.code == "task_time" }
                val thirdIndex = adapter.data.indexOfFirst { it.code == "task_gamenum" }
                // The indices do not depend on the child, so a missing code ends the whole loop at
                // the first child.
                if (startIndex == -1 || thirdIndex == -1) return
                if (position == startIndex) {
                    path.reset()
                    // The rectangle is clockwise and the rounded rectangle counter-clockwise.
                    // Under the default winding fill the overlap cancels out, so only the gap
                    // below the item and its two rounded bottom corners are painted. With density
                    // 3 the gap is 36 px tall and the corner radius is 54 px.
                    path.addRect(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom + DIVIDER_WIDTH * density, Path.Direction.CW)
                    // Radii are given as x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the bottom corners are rounded here.
                    path.addRoundRect(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat(), floatArrayOf(0f, 0f, 0f, 0f, RV_BG_RADIUS * density, RV_BG_RADIUS * density, RV_BG_RADIUS * density, RV_BG_RADIUS * density), Path.Direction.CCW)
                    canvas.drawPath(path, paint)
                }else if (position == thirdIndex) {
                    path.reset()
                    // Mirror of the case above: the rectangle reaches up into the gap above the
                    // item, and only the top corners are rounded.
                    path.addRect(child.left.toFloat(), child.top - DIVIDER_WIDTH * density, child.right.toFloat(), child.bottom.toFloat(), Path.Direction.CW)
                    path.addRoundRect(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat(), floatArrayOf(RV_BG_RADIUS * density, RV_BG_RADIUS * density, RV_BG_RADIUS * density, RV_BG_RADIUS * density, 0f, 0f, 0f, 0f), Path.Direction.CCW)
                    canvas.drawPath(path, paint)
                }
            }
        }
    }

    /**
     * A null result leaves the LiveData unchanged. Setting value here is allowed because the
     * coroutine resumes on the main thread after withContext.
     */
    internal fun refreshUserInfo(desc: String? = null) {
        lifecycleScope.launch {
            val info = withContext(Dispatchers.IO) { loadUserInfo() } ?: return@launch
            userModel.user.value = info
        }
    }

    override fun guestLogin() {
        refreshUserInfo("guest login")
        refreshTaskList("guest login")
    }

    /**
     * Reloads the task list on every resume, for example after returning from a game or an ad.
     */
    override fun onResume() {
        super.onResume()
        refreshTaskList("whenever onResume")
    }

    override fun getLayoutId() = R.layout.fragment_jili
    override fun getPageName() = "TaskFragment"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshListener {
            refreshUserInfo("pull refresh")
            refreshTaskList("pull refresh")
        }
        // The coin row opens the coin-flow screen, while the cash row and the withdraw button
        // switch the hosting HomeActivity to its withdraw tab.
        requireView().findViewById<LinearLayout>(R.id.btn_jili_coin)?.setOnClickListener { startActivity(Intent(mContext, CoinFlowActivity::class.java)) }
        requireView().findViewById<LinearLayout>(R.id.btn_jili_rmb)?.setOnClickListener { (activity as HomeActivity).checkTab("withdraw") }
        requireView().findViewById<TextView>(R.id.btn_signin)?.onSingleClick { doSignin(); EventTracker.click(context, "cash_sign_in") }
        requireView().findViewById<TextView>(R.id.btn_withdraw)?.onSingleClick { (activity as HomeActivity).checkTab("withdraw") }
        requireView().findViewById<RecyclerView>(R.id.rv_jili)?.addItemDecoration(divider)
        requireView().findViewById<RecyclerView>(R.id.rv_jili)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_jili)
            ?.addOnItemTouchListener(object : OnItemChildSingleClickListener() {
                override val listenedChildrenIds = intArrayOf(R.id.btn_jili_get)
                // Status 1 on a video task shows the throttled reward ad and claims the reward in
                // its callback. Status 1 on any other task launches a random game, or nothing if
                // no games exist. Status 2 reports completion only for non-video tasks. Every
                // other status does nothing.
                override fun onChildClicked(position: Int, childId: Int) {
                    if (childId == R.id.btn_jili_get) {
                        val item = adapter.data[position]
                        when (item.status) {
                            1 -> {
                                if (item.code == "task_video") {
                                    showRewardVideoAd {
                                        videoReward(item.id)
                                    }
                                    // The tracked index is the 1-based list position.
                                    EventTracker.clickMap(context, "task_list_complete", mapOf("index" to (position + 1).toString()))
                                }else {
                                    val game = GameManager.allGame.randomOrNull(Random.Default) ?: return
                                    GameManager.startGame(game.gameId)
                                }
                            }
                            2 -> {
                                if (item.code != "task_video") {
                                    reportTaskComplete(item.id)
                                    EventTracker.clickMap(context, "task_list_complete", mapOf("index" to (position + 1).toString()))
                                }
                            }
                        }
                    }
                }
            })
        // Runs for each posted UserInfo while the view exists and rewrites both balances and the
        // sign-in button state.
        userModel.user.observe(viewLifecycleOwner, Observer<UserInfo> { userInfo: UserInfo? ->
            userInfo ?: return@Observer
            requireView().findViewById<NumberTextView2>(R.id.tv_jili_coin)?.text = String.format("%.0f", userInfo.currency)
            requireView().findViewById<NumberTextView2>(R.id.tv_jili_rmb)?.text = String.format("%.2f", userInfo.totalMoney)
            // isSignin 1 shows the already-signed label and stops the pulse. Any other value shows
            // the sign-in label and restarts the pulse.
            if (userInfo.isSignin == 1) {
                requireView().findViewById<TextView>(R.id.btn_signin)?.text = "明天签到最高可领30元"
                stopSigninAnimation()
            }else {
                requireView().findViewById<TextView>(R.id.btn_signin)?.text = "签到领取现金"
                startSigninAnimation()
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The callback runs only when the full-screen ad handler invokes it.
     */
    internal fun showDoubleRewardAd(callback: () -> Unit) {
        "game_task_double_qp_code".toAdConfig(block = FullVideoAdConfigHandler(this) {
            callback.invoke()
        })
    }

    /**
     * Blocks a new reward ad for 5 * 60 * 1000 = 300000 ms after the stored time. For example,
     * with a last time of 1000000 and a current time of 1200000, the difference of 200000 is below
     * the limit, so only the toast shows.
     */
    private fun showRewardVideoAd(callback: () -> Unit) {
        val lastRewardVideoTaskTime = TaskRewardPrefs.lastRewardVideoTaskTime
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastRewardVideoTaskTime < 5 * 60 * 1000) {
            Toast.makeText(mContext, "休息一会，每5分钟才能开一次", Toast.LENGTH_SHORT).show()
            return
        }
        "game_task_video_code".toAdConfig(block = RewardVideoAdConfigHandler(this, currentTimeMillis) {
            callback.invoke()
        })
    }
}
