package app.flashlight.data

import kotlinx.coroutines.CoroutineScope

internal class SetEnabledJob(private val ownerSourcesJob : FlashlightDataSources,
                             private val enabled : Boolean) {
    /**
     * The flag is captured at construction; each invocation saves that same value.
     */
    suspend operator fun CoroutineScope.invoke() {
        ownerSourcesJob.settingsStore.saveSettingEnabled(enabled)
    }
}
