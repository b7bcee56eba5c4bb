package app.flashlight.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class ReloadAllJob(
    private val ownerSourcesJob : FlashlightDataSources) {
    /**
     * Takes only the first emission, then stops collecting; an empty flow throws
     * NoSuchElementException.
     */
    suspend operator fun CoroutineScope.invoke() =
        ownerSourcesJob.settingsStore.getAllFlow()
            .first()
}
