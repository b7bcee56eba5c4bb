package app.flashlight.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class CheckConnectionJob(
    private val ownerSourcesJob : FlashlightDataSources) {
    /**
     * Each read takes one emission; if either flow completes without emitting, first() throws.
     */
    suspend operator fun CoroutineScope.invoke() : Boolean {
         // the settings store is only read when the main store reports false
         return ownerSourcesJob.mainStore.getDataFlow().first()
             || ownerSourcesJob.settingsStore.getConnectionFlow().first()
    }
}
