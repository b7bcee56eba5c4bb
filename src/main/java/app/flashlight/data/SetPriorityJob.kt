/*
 * Writes the integer priority fixed at construction to the settings store on each invocation
 * within a coroutine scope.
 */
package app.flashlight.data

import kotlinx.coroutines.CoroutineScope

internal class SetPriorityJob(private val ownerSourcesJob : FlashlightDataSources,
                              private val priority : Int) {
    suspend operator fun CoroutineScope.invoke() {
        ownerSourcesJob.settingsStore.saveSettingPriority(priority)
    }
}
