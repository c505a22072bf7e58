package com.fz.code.repo

import android.util.Log
import com.fz.code.repo.bean.BaseResult
import com.fz.code.repo.bean.SportBean
import io.reactivex.functions.Predicate

/**
 * The check SportThreadTransformer runs on each answer. Every answer reaches the screen, which
 * handles a non-zero code itself (toast of the message, loading ended); a non-zero code is logged.
 */
object SportFilter {
    val filter: Predicate<BaseResult> = Predicate { result ->
        if (result.code != 0) {
            Log.w("SportFilter", "code ${result.code}: ${result.message}")
        }
        true
    }
}

/**
 * The same check for the SportBean answers of SportThreadTransformer2.
 */
object SportFilter2 {
    val filter: Predicate<SportBean<*>> = Predicate { result -> SportFilter.filter.test(result) }
}
