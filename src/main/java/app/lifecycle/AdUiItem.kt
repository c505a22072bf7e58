package app.lifecycle

/**
 * A screen or dialog that shows ads; its name heads the ad log lines.
 */
interface AdUiItem {
    fun uiName(): String = javaClass.simpleName
}
