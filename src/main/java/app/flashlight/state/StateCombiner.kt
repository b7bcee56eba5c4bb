/*
 * Rebuilds the settings UI state in one step from the service use case, the flashlight data
 * sources, theme preferences and an optional starting flash value, then clears the reload request.
 * Every read and job runs inside the update lambda, so if another writer changes the state first,
 * all of them run again before the copy is stored.
 */
package app.flashlight.state

import app.flashlight.data.CheckConnectionJob
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.LoadFirstServiceStartJob
import app.flashlight.data.LoadMicrophoneAcceptShownJob
import app.flashlight.data.LoadCameraAcceptShownJob
import app.flashlight.data.LoadCameraPermissionRequestedJob
import app.flashlight.data.contentTitle
import app.flashlight.data.isNotExpired
import app.flashlight.data.loadContentData
import flashlight.by.whistle.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class StateCombiner(
    private val owner: SettingsViewModel,
    private val initialFlashOn: Boolean?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if settingsRepository is not a FlashlightDataSources.
        val sources = owner.settingsRepository as FlashlightDataSources
        // Rebuilds the whole settings state from the stores, retrying until the swap succeeds
        owner.uiState.update {
            val current = owner.uiState.value
            val serviceStarted = owner.serviceUseCase.isServiceStarted()
            // Each job is built around sources and evaluated inside with, and its result feeds one
            // field of the copy.
            val premium = with(CheckConnectionJob(sources)) { scope() }
            val microphoneAcceptShown = with(LoadMicrophoneAcceptShownJob(sources)) { scope() }
            val cameraAcceptShown = with(LoadCameraAcceptShownJob(sources)) { scope() }
            val title = sources.contentTitle()
            val firstServiceStart = with(LoadFirstServiceStartJob(sources)) { scope() }
            val watchCount = sources.loadContentData()
            val cameraPermissionRequested = with(LoadCameraPermissionRequestedJob(sources)) { scope() }
            // The reward's ad-free day is still running.
            val isPowerServiceRunning = sources.isNotExpired()
            val psmOpen = owner.serviceUseCase.isPsmOpen()
            // A non-null initialFlashOn wins; only null falls back to the store's flashlight state.
            val flashOn = initialFlashOn ?: owner.serviceUseCase.isFlashlightOn()
            // darkTheme is true only when the stored theme mode equals the DarkTheme style
            // resource.
            val darkTheme = owner.themePreferences.getThemeMode() == R.style.DarkTheme
            // Arguments are positional, so their order must match the state class's constructor;
            // swapping two neighbours of the same type would compile but fill the wrong fields.
            current.copy(
                serviceStarted,
                premium,
                microphoneAcceptShown,
                cameraAcceptShown,
                title,
                firstServiceStart,
                watchCount,
                cameraPermissionRequested,
                isPowerServiceRunning,
                psmOpen,
                flashOn,
                darkTheme,
            )
        }
        // Cleared only after the new state is stored, so a read that throws leaves the request
        // set.
        sources.isReloadRequested = false
    }
}
