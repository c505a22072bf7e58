/*
 * Fetches user info, giving null when the request throws an Exception.
 */
package com.fz.code.ui.abcmain

import com.fz.code.repo.api.SportRepo
import com.fz.code.repo.bean.sport.UserInfo

suspend fun loadUserInfo(): UserInfo? = try {
    SportRepo.api.getUserInfoCo().data
} catch (e: Exception) {
    null
}
