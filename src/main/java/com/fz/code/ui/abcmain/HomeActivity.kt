package com.fz.code.ui.abcmain

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util2.AppConfig2
import app.util2.SportMoneyPrefs
import com.fz.code.R
import com.fz.code.ad.InterstitialAdWrapper
import com.fz.code.ad.toAdConfig
import com.fz.code.ad.toAdParam
import com.fz.code.base.BaseActivity
import com.fz.code.mgc.MgcCategoryFragment
import com.fz.code.repo.bean.sport.MenuConfigResult
import com.fz.code.ui.abcmain.old.ShopFragment
import com.fz.code.step.StepFragment
import com.fz.code.ui.newpeople.NewPeopleDialog
import com.fz.code.ui.video.VideoFragment
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The main screen: the bottom tabs by their menu codes (steps, earn, games, videos, withdraw) over one page container.
 * A tab's page is made the first time it is checked and kept; the games tab shows only when the menu config the
 * splash cached lists it (or when none is cached). The user is loaded here for the pages (UserModel) each time home
 * comes to the front.
 */
class HomeActivity : BaseActivity() {

    /** Tab code to its view id, in bar order. */
    private val tabs = linkedMapOf(
        "step" to R.id.tab_step,
        "task" to R.id.tab_task,
        "game" to R.id.tab_game,
        "video" to R.id.tab_video,
        "withdraw" to R.id.tab_withdraw,
    )

    private var current: String? = null

    private val userModel by lazy { ViewModelProvider(this).get(UserModel::class.java) }

    override fun getLayoutId() = R.layout.activity_home

    override fun initData(savedInstanceState: Bundle?) {
        val menu = try {
            Gson().fromJson(SportMoneyPrefs.cacheMenuConfig, Array<MenuConfigResult.MenuConfigData.MenuConfigList>::class.java)
        } catch (e: Exception) {
            null
        }
        if (!menu.isNullOrEmpty() && menu.none { it.code == "game" }) {
            findViewById<View>(R.id.tab_game).visibility = View.GONE
        }
        for ((code, id) in tabs) {
            findViewById<View>(id).setOnClickListener { checkTab(code) }
        }
        checkTab(savedInstanceState?.getString("tab") ?: "task")
        // From the day's second open (the splash sets the flag) home opens with its interstitial.
        if (AppConfig2.homeInterstitialEnable2) "game_homepage_cp_code".toAdConfig("主页弹出插屏") { cfg ->
            cfg?.let { InterstitialAdWrapper(it.toAdParam()).loadAndShowAd(this) }
        }
    }

    /** The balance the server holds, whenever home comes back to the front (after the new-user gift, a task). */
    override fun onResume() {
        super.onResume()
        refreshUser()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tab", current)
    }

    /** Shows the tab of that code (an unknown code changes nothing). */
    fun checkTab(code: String) {
        if (code !in tabs) return
        val manager = supportFragmentManager
        // A page opened over a tab (the games' list of a category) is closed first.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = manager.beginTransaction()
        for ((tab, id) in tabs) {
            val page = manager.findFragmentByTag(tab)
            if (tab == code) {
                if (page == null) transaction.add(R.id.fragment_container, newPage(tab), tab) else transaction.show(page)
            } else if (page != null) {
                transaction.hide(page)
            }
            page?.userVisibleHint = tab == code
            findViewById<View>(id).isSelected = tab == code
        }
        transaction.commitAllowingStateLoss()
        current = code
    }

    /** The page of a tab: withdraw is the shop, where coins and cash are spent. */
    private fun newPage(code: String): Fragment = when (code) {
        "task" -> TaskFragment()
        "step" -> StepFragment()
        "game" -> MgcCategoryFragment.newInstance(0)
        "video" -> VideoFragment.newInstance()
        else -> ShopFragment()
    }

    /** Loads the user for the pages; a failed load keeps the previous one. */
    private fun refreshUser() {
        lifecycleScope.launch {
            val info = withContext(Dispatchers.IO) { loadUserInfo() } ?: return@launch
            userModel.user.value = info
            // The new-user gift not yet received is offered once on the home screen (its dialog marks itself shown).
            if (info.newPeopleStatus == 0 && !AppConfig2.newPeopleFloatImgAvailable) {
                NewPeopleDialog().show(supportFragmentManager, "NewPeopleDialog")
            }
        }
    }

    override fun onWechatLogin() {
        refreshUser()
    }
}
