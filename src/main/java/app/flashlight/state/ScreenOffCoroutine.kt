/*
 * Tells the service use case the app has left the front, then saves the last session time.
 */
package app.flashlight.state

import kotlinx.coroutines.CoroutineScope

internal class ScreenOffCoroutine(
    private val owner: SettingsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.serviceUseCase.onAppInFrontChanged(false)
        owner.analyticsDataStore.saveLastSessionTime()
    }
}
