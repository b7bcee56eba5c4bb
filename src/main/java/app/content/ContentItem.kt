package app.content

/**
 * A pending ad request: the section that asked (FLASHLIGHT, THEMES, SALE_FREE_ADS, SETTINGS…), the
 * item's key (for FLASHLIGHT the flash mode's name) and the ad type.
 */
data class ContentItem(
    val section: String = "",
    val key: String = "",
    val type: Int = 0,
)
