/*
 * Pushes each service-running value from the service use case into the owner's visual start state
 * until the calling coroutine is cancelled.
 */
package app.flashlight.state

import app.session.FlashlightStateStore
import kotlinx.coroutines.CoroutineScope

internal class StateCollector(
    private val owner: SettingsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collecting a state flow never completes
        (owner.serviceUseCase as FlashlightStateStore).serviceRunningState.collect(owner::setVisualServiceStart)
    }
}
