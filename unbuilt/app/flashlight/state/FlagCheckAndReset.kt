/*
 * Asks the owner for a camera check when the data sources report a pending reload, and otherwise
 * does nothing.
 */
package app.flashlight.state

import kotlinx.coroutines.CoroutineScope

internal class FlagCheckAndReset(
    private val owner: SettingsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (owner.flashlightDataSources.isReloadRequested()) {
            owner.requestCameraCheck()
        }
    }
}
