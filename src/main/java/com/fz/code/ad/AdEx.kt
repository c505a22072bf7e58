/*
 * Fetches and caches ad configuration and on/off switches per ad position code, turns configs into
 * AdParam, reports ad shows and clicks, and builds log prefixes. toAdConfig and commonSwitch work
 * the same way. Each reads a timestamp from sp_mao under "<code>_request_time" and answers from
 * the cached value while it is younger than CACHE_TIME. Otherwise it asks repo_mao on the IO
 * dispatcher, stores the result with a new timestamp and hands it to the callback. Both use the
 * same timestamp key pattern, so calling both with one code string shares one timestamp. The
 * logging helpers all go through logPrefix, which turns position codes into readable names with
 * adPositionName.
 */
package com.fz.code.ad

import android.util.Log
import androidx.fragment.app.DialogFragment
import e.i.adcore.model.AdParam
import app.util.AppUtils
import app.lifecycle.AdUiItem
import com.fz.code.repo.AdConfig
import com.fz.code.repo.CommonSwitchResult
import com.fz.code.repo.repo_mao
import com.fz.code.repo.reportAd
import com.fz.code.repo.sp_mao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun cancel(code: Int): Boolean {
    return false
}


/**
 * Unknown codes fall back to a fixed placeholder label, so a log prefix always has some text.
 */
fun String.adPositionName(): String {
    return when (this) {
        "game_exit_qpsp_code" -> "不玩游戏按back键 全屏视频"
        "game_close_ys_code" -> "退出游戏 原生"
        "game_task_double_qp_code" -> "任务金币翻倍 全屏视频"
        "game_close_kp_code" -> "退出游戏 开屏"
        "game_first_splash_kp_code" -> "第一层开屏、离开30秒开屏"
        "game_first_splash_ys_code2" -> "第一层开屏替补"
        "game_task_video_code" -> "任务-看视频得金币"
        "game_list_ys_first_code26" -> "游戏列表[位置2]首次"
        "game_start_close_kp_code1" -> "进入游戏-第4次"
        "game_start_close_kp_code2" -> "进入游戏-第4次以后"
        "game_homepage_cp_code" -> "主页弹出插屏"
        "game_double_splash_kp_code" -> "第二层开屏"
        "game_list_ys_other_code26" -> "游戏列表[位置2]非首次"
        "game_start_close_ys_code1" -> "进入游戏-第1次"
        "game_start_close_ys_code2" -> "进入游戏-第2-3次"
        "game_list_ys_other_code1" -> "游戏列表[位置1]非首次"
        "game_list_sp_first_code1" -> "游戏列表[位置1]首次 视频"
        "game_double_splash_ys_code2" -> "第二层开屏替补"
        else -> "position name ??????"
    }
}

/**
 * Thirty minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
 */
val CACHE_TIME = 1000L * 60 * 30
/**
 * The callback gets the cached or freshly fetched config on the main dispatcher, or null when the
 * request throws or the response fails the checks below. It runs in GlobalScope, so it is not
 * cancelled with any screen.
 */
fun String.toAdConfig(ad_scene: String = "no scene description", block: (AdConfig?) -> Unit) {
    GlobalScope.launch {


        //从缓存中拿数据
        val cache = withContext(Dispatchers.IO) {
            // A missing timestamp defaults to 0, so the elapsed time is huge and the first call
            // for a code always goes to the network.
            val previousTime = sp_mao.getLong("${this@toAdConfig}_request_time", 0)

            val surplusTime = System.currentTimeMillis() - previousTime
            // Example: if the config was stored at time t, a call at t plus 20 minutes gives
            // 1,200,000 < 1,800,000 and uses the cache, while a call at t plus 31 minutes
            // refetches.
            if (surplusTime < CACHE_TIME) {
                val data = sp_mao.getString("${this@toAdConfig}_cache_data","")
                // The anonymous TypeToken subclass keeps the AdConfig type for Gson.
                val itemType = object : TypeToken<AdConfig>() {}.type
                Gson().fromJson<AdConfig>(data, itemType)
            } else {
                null
            }
        }



        if (null!=cache) {
            launch(Dispatchers.Main) {
                Log.v(adConfigTag, this@toAdConfig.logPrefix() + " --> [${cache.detail?.adsId}]（缓存）")
                block(cache)
            }
        } else {

            val check: AdConfig? = withContext(Dispatchers.IO) {
                try {
                    val adConfig: AdConfig = repo_mao.getAdsSwitch(this@toAdConfig)

                    // The checks run in order: status must be 200, detail must be present, and the
                    // commonSwitch list must be non-empty. The first check that fails logs its
                    // reason and yields null. toAdParam depends on these checks, since it reads
                    // the first commonSwitch entry.
                    when {
                        (adConfig.status != 200) -> {
                            Log.e(adConfigTag, this@toAdConfig.logPrefix() + " --> [status != 200]")
                            return@withContext null
                        }
                        (adConfig.detail == null) -> {
                            Log.e(adConfigTag, this@toAdConfig.logPrefix() + " --> [adConfig.detail == null]")
                            return@withContext null
                        }
                        (adConfig.detail?.commonSwitch.isNullOrEmpty()) -> {
                            Log.e(adConfigTag, this@toAdConfig.logPrefix() + " --> [adConfig.detail.commonSwitch.isNullOrEmpty()]")
                            return@withContext null
                        }
                        else -> {
                            adConfig
                        }
                    }
                } catch (e: Exception) {
                    null
                }
            }

            if (check != null) {
                // Only a config that passed the checks is serialized and stored, together with the
                // current time, which restarts the 30-minute window.
                Gson().toJson(check).also {

                    sp_mao.edit()
                            .putLong("${this@toAdConfig}_request_time", System.currentTimeMillis())
                            .putString("${this@toAdConfig}_cache_data",it)
                            .apply()
                }
                val result = launch(Dispatchers.Main) {
                    Log.v(adConfigTag, this@toAdConfig.logPrefix() + " --> [${check.detail?.adsId}]（刷新）")
                    block(check)
                }
                if (result==null){
                    block(null)
                }
            } else {
                // Null is handed to the block on the main thread, like the other results.
                launch(Dispatchers.Main) {
                    block(null)
                }
            }
        }
    }
}


/**
 * Uses !! on detail and indexes commonSwitch[0], so call it only on configs that passed
 * toAdConfig's checks. Otherwise it throws. The appId is taken only from the first switch entry.
 */
fun AdConfig.toAdParam(): AdParam {
    return AdParam(
            detail!!.id,
            detail!!.resource,
            detail!!.commonSwitch!![0].appId,
            detail!!.adsId,
            detail!!.adsCode,
            detail!!.adCount,
            detail!!.adType,
            detail!!.remark,
            detail!!.track_id
    )
}

/**
 * A when statement matches by value, so 18 sitting before 11 does not change the result. Unlisted
 * ids give "??".
 */
fun AdParam.sourceName(): String {
    return when (this.source) {
        0 -> "不使用数据"
        1 -> "自有广告"
        2 -> "广点通(包含1.0和2.0)"
        3 -> "zaker"
        4 -> "百度"
        5 -> "AdMob"
        6 -> "CPM广告"
        18 -> "广点通SSP"
        11 -> "点冠"
        8 -> "百度1"
        9 -> "玩咖"
        10 -> "头条广告"
        12 -> "360广告"
        13 -> "小程序"
        14 -> "自有广告(广告位管理)"
        15 -> "广点通2.0"
        16 -> "广点通2.0plugs"
        17 -> "OPPO广告"

        else -> "??"
    }
}

/**
 * Only sources 2, 10 and 15 report, and 15 uses the SDK version of source 2. For other sources, or
 * when getSdkVer returns null, nothing is sent. The 0 argument marks a show event, and a missing
 * title or desc is sent as an empty string.
 */
fun AdParam.reportAdShow(title: String? = null, desc: String? = null) {
    when (this.source) {
        2 -> AppUtils.getSdkVer(2)
        10 -> AppUtils.getSdkVer(10)
        15 -> AppUtils.getSdkVer(2)

        else -> null
    }?.let {


        reportAd(adsCode, id, adsId, source, 0, title
                ?: "", desc ?: "", it)
    }
}

/**
 * Uses the same source filter as reportAdShow but passes 1 to mark a click.
 */
fun AdParam.reportAdClick(title: String? = null, desc: String? = null) {
    when (this.source) {
        2 -> AppUtils.getSdkVer(2)
        10 -> AppUtils.getSdkVer(10)
        15 -> AppUtils.getSdkVer(2)
        else -> null
    }?.let {
        reportAd(adsCode, id, adsId, source, 1, title
                ?: "", desc ?: "", it)
    }
}


fun AdUiItem.logPrefix(): String {
    return "[${uiName()}]"
}

/**
 * Example: a wrapper whose adsCode is "game_task_video_code" logs its wrapper_name, then the code
 * in brackets, then that code's label from adPositionName in full-width parentheses.
 */
fun AdWrapper.logPrefix(): String {
    return "${wrapper_name} [${adParam.adsCode}]（${adParam.adsCode?.adPositionName()}）"
}

/**
 * Produces "[code]（label）", with the label taken from adPositionName.
 */
fun String.logPrefix(): String {
    return "[$this]（${adPositionName()}）"
}



/**
 * Returns null when the fragment has no arguments or no "adCode" entry.
 */
fun DialogFragment.getCode(): String? = arguments?.getString("adCode")


/**
 * Stored in sp_mao under COMMON_SWITCH_CODE and read as 0 when unset. Writes use apply, so they
 * are saved asynchronously.
 */
var commonSwitchCode: Int
    get() = sp_mao.getInt(COMMON_SWITCH_CODE, 0)
    set(value) {
        sp_mao.edit().putInt(COMMON_SWITCH_CODE, value).apply()
    }

/**
 * Same pattern as commonSwitchCode, under the GAME_BACK_PRESS_VIDEO key.
 */
var gameBackVideoCode: Int
    get() = sp_mao.getInt(GAME_BACK_PRESS_VIDEO, 0)
    set(value) {
        sp_mao.edit().putInt(GAME_BACK_PRESS_VIDEO, value).apply()
    }

/**
 * The QQ variants take the SDK's nullable AdError, and a null error prints "null" for both fields.
 * The TT variants take a raw code and message.
 */
fun RewardVideoAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: ]${e?.errorCode}] : [${e?.errorMsg}]")
}

fun RewardVideoAdWrapper.logPreloadQQ() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")

}

fun RewardVideoAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: ]${code}] : [${msg}]")
}

fun RewardVideoAdWrapper.logPreloadTT() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")

}


fun FullVideoAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: ]${e?.errorCode}] : [${e?.errorMsg}]")
}

fun FullVideoAdWrapper.logPreloadQQ() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")

}

fun FullVideoAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: ]${code}] : [${msg}]")
}

fun FullVideoAdWrapper.logPreloadTT() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")

}

fun SplashAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: ]${code}] : [${msg}]")
}

fun SplashAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: ]${e?.errorCode}] : [${e?.errorMsg}]")

}

fun NativeAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: ]${e?.errorCode}] : [${e?.errorMsg}]")
}

fun InterstitialAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: ]${code}] : [${msg}]")
}

fun InterstitialAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: ]${e?.errorCode}] : [${e?.errorMsg}]")
}


/**
 * Passes true when the switch status is 1, false for any other status, and null when the request
 * fails or returns no switches. Unlike toAdConfig, block is called inside the GlobalScope
 * coroutine without switching to the main dispatcher.
 */
fun String.commonSwitch(block: (Boolean?) -> Unit) {
    GlobalScope.launch {


        val cache: Boolean? = withContext(Dispatchers.IO){

            val previousTime = sp_mao.getLong("${this@commonSwitch}_request_time", 0)
            val surplusTime = System.currentTimeMillis() - previousTime

            if (surplusTime < CACHE_TIME) {
                // The cached state is stored as an int, and only 1 reads as true, so a missing
                // status (default 0) reads as false.
                sp_mao.getInt("${this@commonSwitch}_status", 0) == 1
            } else {
                null
            }

        }


            if (null != cache) {
                    block(cache)

            } else {
                val isOn: CommonSwitchResult? = withContext(Dispatchers.IO) {
                    try {
                        repo_mao.getCommonSwitch(this@commonSwitch)
                    } catch (e: Exception) {
                        null
                    }
                }

                if (isOn != null) {
                    val apkList = isOn.apkList
                    if (apkList.isNullOrEmpty()) {
                        Log.e("maotouying", "开关列表为空")
                    } else {

                        // Each entry's status is also saved under the entry's own name, so other
                        // keys in sp_mao can be filled by this one request.
                        apkList.forEach { apk ->
                            Log.d("AdEx------", "name: ${apk.name} status: ${apk.status}")
                            sp_mao.edit().putInt(apk.name, apk.status)
                                    .apply()

                        }


                        // The first entry alone decides this code's result and is cached with the
                        // timestamp. Example: for entries with statuses [1, 0], the result is
                        // true.
                        val s = apkList.get(0).status
                        sp_mao.edit().putLong("${this@commonSwitch}_request_time", System.currentTimeMillis())
                                .putInt("${this@commonSwitch}_status", s)
                                .apply()
                        var a:Boolean = if(s==1) {
                            true
                        } else {
                            false
                        }
                            block(a)
                        // Leaves the coroutine so the failure log and block(null) below are
                        // skipped.
                        return@launch
                    }
                }
                // Reached when the request failed or returned no switches
                Log.e("maotouying", "开关获取失败")
                block(null)
            }


    }
}

/**
 * Key names used by the commonSwitchCode and gameBackVideoCode properties.
 */
const val COMMON_SWITCH_CODE = "game_common_switch_code"
const val GAME_BACK_PRESS_VIDEO = "game_start_app_switch_code"



/**
 * Log tags shared by the ad config, UI and data logging.
 */
const val adConfigTag = "告广config"
const val adUITag = "告广ui"
const val adDataTag = "告广data"
