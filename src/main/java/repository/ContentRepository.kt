/*
 * The flash-mode list in screen order. States are read one key at a time from the item repository,
 * and a choice is saved by its position in the same list.
 */
package repository

import app.content.ContentItem
import app.flashlight.data.ContentItemRepository
import app.flashlight.data.FlashlightDataSource
import app.flashlight.data.selectFlashMode
import app.resources.ContentResources
import kotlinx.coroutines.coroutineScope

/**
 * The mode chooser's list: the flash modes in screen order, and the choice of one of them.
 */
class ContentRepository(
    private val contentItemRepository: ContentItemRepository,
    val contentResources: ContentResources,
) {
    /** The chooser's section (FLASHLIGHT), from its arguments. */
    var contentName = "FLASHLIGHT"

    /**
     * loadStates, savePosition and the chooser's LABELS all index this list, so any reordering has
     * to be made in all of them.
     */
    val keys = listOf("FLASHLIGHT_DEFAULT", "FLASHLIGHT_STROBOSCOPE", "FLASHLIGHT_SOS", "FLASHLIGHT_CLUB", "FLASHLIGHT_APPACHE")

    /** Each mode's state: 0 locked, 1 selected, 2 unlocked. */
    suspend fun loadStates(): List<Int> = keys.map { contentItemRepository.loadContentIndex(it) }

    /** The mode at this position becomes the selected one. */
    suspend fun savePosition(contentName: String, position: Int) = coroutineScope {
        // position must be in 0..4, or keys[position] throws IndexOutOfBoundsException; the cast
        // needs contentItemRepository to be a FlashlightDataSource.
        selectFlashMode(contentItemRepository as FlashlightDataSource, ContentItem(contentName, keys[position]))
    }
}
