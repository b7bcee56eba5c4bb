package app.flashlight.data

import kotlinx.coroutines.CoroutineScope

internal class SetVisibleJob(private val ownerSourcesJob : FlashlightDataSources,
                             private val visible : Boolean) {
    /**
     * Writes the visibility value captured at construction on every invocation.
     */
    suspend operator fun CoroutineScope.invoke(){
        ownerSourcesJob.settingsStore.saveSettingVisible(visible)
    }
}
