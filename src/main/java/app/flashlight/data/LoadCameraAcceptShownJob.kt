/*
 * Reads the camera-explanation flag once from the settings store of the wrapped data sources.
 */
package app.flashlight.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * invoke is an extension on CoroutineScope, so it can only be called with a scope as its receiver.
 */
internal class LoadCameraAcceptShownJob(private val sources : FlashlightDataSources) {
    /**
     * Returns a one-time snapshot of the camera-explanation flag; later changes to the flow are ignored.
     */
    suspend operator fun CoroutineScope.invoke() =
        sources.settingsStore.getCameraAcceptShownFlow().first()
}
