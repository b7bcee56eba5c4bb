/*
 * Reads the current content value once from the settings store.
 */
package app.flashlight.data

import kotlinx.coroutines.flow.first

internal suspend inline fun FlashlightDataSources.loadContentData(): Int {
    return settingsStore.contentFlow().first()
}
