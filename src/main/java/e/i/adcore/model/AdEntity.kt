package e.i.adcore.model

/**
 * A loaded ad as the ad record (table Adony) keeps it: one ad is one title and description, with how
 * often it was shown and whether it was clicked. adTime (when it was loaded) and appPackageName (the app
 * it advertises) are not stored.
 */
class AdEntity(var adParam: AdParam?) {
    var rowId: Int = 0
    var title: String? = null
    var description: String? = null
    var showCount: Int = 0
    var isClick: Boolean = false
    var adTime: Long = System.currentTimeMillis()
    var appPackageName: String? = null

    val titleAndDesc: String
        get() = "$title|$description"

    fun cloneAggAd(): AdEntity = AdEntity(adParam).also {
        it.rowId = rowId
        it.title = title
        it.description = description
        it.showCount = showCount
        it.isClick = isClick
        it.adTime = adTime
        it.appPackageName = appPackageName
    }

    /** The same ad: the same title and description, as the ad record finds it. */
    override fun equals(other: Any?): Boolean =
            other is AdEntity && other.title == title && other.description == description

    override fun hashCode(): Int = titleAndDesc.hashCode()
}
