package com.fz.code.ui.abcmain

import com.fz.code.repo.api.SportRepo
import com.fz.code.repo.bean.JiliItem

// Null when the request fails or the response code is not 0
suspend fun loadTaskList(): ArrayList<JiliItem>? = try {
    // Only code 0 yields the response data.
    SportRepo.api.getTaskList2().takeIf { it.code == 0 }?.data
} catch (e: Exception) {
    null
}
