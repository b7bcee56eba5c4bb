/*
 * Loads whether the first service start was recorded. It reads sources.settingsStore again on
 * every invocation and keeps no earlier answer.
 */
package app.flashlight.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class LoadFirstServiceStartJob(
    private val sources : FlashlightDataSources) {
    /**
     * Takes only the first emission, then stops collecting; an empty flow throws
     * NoSuchElementException.
     */
    suspend operator fun CoroutineScope.invoke() =
        sources.settingsStore.getFirstServiceStartFlow()
            .first()
}
