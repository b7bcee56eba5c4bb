package repository

import app.content.model.ChooseItemData
import app.flashlight.data.FlashlightDataSource
import app.resources.ContentResources
import flashlight.by.whistle.R

/**
 * The flash modes of the chooser: their labels and states (0 locked, 1 selected, 2 unlocked).
 */
class ContentRepository(
    val dataSource: FlashlightDataSource,
    val contentResources: ContentResources,
) {

    /** The chooser's section, from its navigation arguments. */
    var contentName = "FLASHLIGHT"

    /**
     * One row per mode. A locked mode shows [lockedIcon], the selected one a check; while VIP is
     * bought no mode reads as locked.
     */
    suspend fun loadItems(lockedIcon: Int): List<ChooseItemData> = MODES.mapIndexed { index, mode ->
        val status = when (dataSource.loadContentIndex(mode)) {
            0 -> lockedIcon
            1 -> R.drawable.ic_check
            else -> null
        }
        ChooseItemData(mode, null, contentResources.context.getString(LABELS[index]), status)
    }

    /**
     * Selects the mode at [position]: the one selected before becomes unlocked, the new one is
     * marked selected and its name saved.
     */
    suspend fun savePosition(contentName: String, position: Int) {
        for (mode in MODES) {
            if (dataSource.loadContentIndex(mode) == 1) dataSource.updateContent(mode, 2)
        }
        dataSource.updateContent(MODES[position], 1)
        dataSource.contentStore.saveSelectedContent(MODES[position])
    }

    companion object {
        val MODES = listOf(
            "FLASHLIGHT_DEFAULT", "FLASHLIGHT_STROBOSCOPE", "FLASHLIGHT_SOS", "FLASHLIGHT_CLUB", "FLASHLIGHT_APPACHE"
        )
        val LABELS = intArrayOf(
            R.string.flashlight0, R.string.flashlight1, R.string.flashlight2, R.string.flashlight3, R.string.flashlight4
        )
    }
}
