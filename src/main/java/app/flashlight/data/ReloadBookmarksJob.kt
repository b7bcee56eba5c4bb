package app.flashlight.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class ReloadBookmarksJob(private val ownerSourcesJob : FlashlightDataSources) {
    /**
     * Suspends until the bookmarks flow emits once; later updates are not observed.
     */
    suspend operator fun CoroutineScope.invoke() =
        ownerSourcesJob.settingsStore.getBookmarksFlow().first()
}
