/*
 * Stores the microphone-explanation flag through sources.settingsStore. It needs a CoroutineScope
 * receiver because invoke is a member extension on it.
 */
package app.flashlight.data

import kotlinx.coroutines.CoroutineScope

internal class SaveMicrophoneAcceptShownJob(
    private val sources : FlashlightDataSources,
    private val shown : Boolean
) {
    /**
     * Saves the constructor's flag; calling again repeats the identical write.
     */
    suspend operator fun CoroutineScope.invoke() {
        sources.settingsStore.saveMicrophoneAcceptShown(shown)
    }
}
