package com.fz.code.repo

/**
 * The ad switch of one ad code (MaoApi.getAdsSwitch). status 200 means found; detail says which
 * network (resource) and ad unit serve the code, commonSwitch[0].appId the network's app id.
 */
class AdConfig(val status: Int, val detail: Detail?) {

    class Detail(
            val id: Int,
            val resource: Int,
            val adsId: String,
            val adsCode: String,
            val adCount: Int,
            val adType: Int,
            val remark: String,
            val track_id: Long,
            val commonSwitch: List<Switch>?
    )

    class Switch(val appId: String)
}

