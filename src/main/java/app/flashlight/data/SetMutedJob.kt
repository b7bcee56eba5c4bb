/*
 * Writes the muted flag given at construction to the settings store whenever invoked within a
 * coroutine scope.
 */
package app.flashlight.data

import kotlinx.coroutines.CoroutineScope

internal class SetMutedJob(
    private val ownerSourcesJob : FlashlightDataSources,
    private val muted : Boolean) {
    suspend operator fun CoroutineScope.invoke(){
        ownerSourcesJob.settingsStore.saveSettingMuted(muted)
    }
}
