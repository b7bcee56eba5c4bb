/*
 * Records in the settings store whether the service has started. invoke returns only after
 * saveFirstServiceStart has returned.
 */
package app.flashlight.data

import kotlinx.coroutines.CoroutineScope

internal class SaveFirstServiceStartJob(private val sources : FlashlightDataSources,
                             private val started : Boolean) {
    /**
     * The flag is captured at construction; each invocation saves that same value.
     */
    suspend operator fun CoroutineScope.invoke() {
        sources.settingsStore.saveFirstServiceStart(started)
    }
}
