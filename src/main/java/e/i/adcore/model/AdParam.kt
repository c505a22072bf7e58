package e.i.adcore.model

/**
 * One ad unit as the ad config names it: source is the ad network (AdParam.sourceName: 2, 15, 16, 18 GDT,
 * 10 Pangle), appId the network's app id, adsId the unit id, adsCode the app's ad position code.
 */
data class AdParam(
        val id: Int,
        val source: Int,
        val appId: String?,
        val adsId: String,
        val adsCode: String?,
        val adCount: Int,
        val adType: Int,
        val adRemark: String?,
        val track_id: Long
)
