/*
 * Reports a game reward on the IO dispatcher and, on success, refreshes the task list and shows a
 * reward dialog whose dismissal refreshes user info.
 */
package com.fz.code.ui.abcmain

import com.fz.code.repo.bean.JiliResult
import com.fz.code.ui.dialog.reward.RewardVDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TaskFragment.gameRewardSingleCoroutine(type: Int) {
    val result = withContext(Dispatchers.IO) { reportGameReward(type) }
    // A null result or any status other than 1 shows nothing and refreshes nothing.
    if (result?.status == 1) {
        refreshTaskList("game reward single")
        RewardVDialog.newInstance(result.currencyType, result.coin).also { dialog ->
            dialog.setOnSubmit(GameRewardCallback(this, type))
            dialog.setOnDismiss { refreshUserInfo("game reward single") }
            dialog.show(mActivity.supportFragmentManager, "game1")
        }
    }
}
