/*
 * Persists whether the camera explanation was shown. To save a different value, build a new job
 * with that flag.
 */
package app.flashlight.data

import kotlinx.coroutines.CoroutineScope

internal class SaveCameraAcceptShownJob(private val sources : FlashlightDataSources,
                             private val shown : Boolean) {
    /**
     * Writes the flag captured at construction on every invocation.
     */
    suspend operator fun CoroutineScope.invoke(){
        sources.settingsStore.saveCameraAcceptShown(shown)
    }
}
