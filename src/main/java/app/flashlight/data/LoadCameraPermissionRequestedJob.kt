/*
 * Reads the camera-permission-requested flag once from sources.settingsStore. Because invoke is a
 * member extension, it can only be called where a CoroutineScope is the receiver.
 */
package app.flashlight.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class LoadCameraPermissionRequestedJob(
    private val sources : FlashlightDataSources) {
    /**
     * Suspends until the camera-permission-requested flow emits, then returns that single value.
     */
    suspend operator fun CoroutineScope.invoke() =
        sources.settingsStore.getCameraPermissionRequestedFlow()
            .first()
}
