package com.fz.code.ui.abcmain

import com.fz.code.repo.api.SportRepo
import com.fz.code.repo.bean.JiliSign

// Null when the server reports a non-zero code or the request fails.
suspend fun signin() = try {
    val response = SportRepo.api.setSigninNew(0)
    (if (response.code == 0) response else null)?.data as JiliSign?
} catch (e: Exception) {
    // A data payload of another type fails the cast and also lands here.
    null
}
