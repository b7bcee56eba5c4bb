package app.flashlight.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class ReloadSettingsJob(
    private val ownerSourcesJob : FlashlightDataSources) {
    /**
     * Suspends until the settings flow emits, then returns that single value.
     */
    suspend operator fun CoroutineScope.invoke() =
        ownerSourcesJob.settingsStore.getSettingsFlow()
            .first()
}
