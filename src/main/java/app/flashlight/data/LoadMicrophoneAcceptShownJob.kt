/*
 * Does a one-shot read of the microphone-explanation flag from sources.settingsStore. Each call
 * starts a fresh collection, so nothing is cached between calls.
 */
package app.flashlight.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class LoadMicrophoneAcceptShownJob(private val sources : FlashlightDataSources) {
    /**
     * Suspends until the microphone-explanation flow emits once; later updates are not observed.
     */
    suspend operator fun CoroutineScope.invoke() =
        sources.settingsStore.getMicrophoneAcceptShownFlow().first()
}
