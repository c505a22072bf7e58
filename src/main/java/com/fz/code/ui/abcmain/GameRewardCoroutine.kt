package com.fz.code.ui.abcmain

import com.fz.code.repo.api.SportRepo
import com.fz.code.repo.bean.JiliResult

// Null when the server reports a non-zero code or the request fails.
suspend fun reportGameReward(rewardId: Int) = try {
    val response = SportRepo.api.reportTaskData(rewardId, 1)
    (if (response.code == 0) response else null)?.data as JiliResult?
} catch (e: Exception) {
    // A data payload of another type fails the cast and also lands here.
    null
}
