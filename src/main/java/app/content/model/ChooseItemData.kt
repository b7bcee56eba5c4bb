package app.content.model

/**
 * A row of the flash-mode chooser: the mode's key (FLASHLIGHT_SOS…), its icon, its label and its
 * status icon (locked, selected, or none while unlocked).
 */
data class ChooseItemData(
    val contentName: String,
    val icon: Int?,
    val name: String,
    val status: Int?,
)
