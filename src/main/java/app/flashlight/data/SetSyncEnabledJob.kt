package app.flashlight.data

import kotlinx.coroutines.CoroutineScope

internal class SetSyncEnabledJob(
    private val ownerSourcesJob : FlashlightDataSources,
    private val enabled : Boolean
) {
    /**
     * Saves the constructor's flag; calling again repeats the identical write.
     */
    suspend operator fun CoroutineScope.invoke() {
        ownerSourcesJob.settingsStore.saveSettingSyncEnabled(enabled)
    }
}
