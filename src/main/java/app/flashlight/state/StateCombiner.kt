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
    private val initialDark: Boolean?,
) {
    /**
     * Every load runs inside the update lambda, so a retry repeats all twelve reads.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val sources = owner.settingsRepository as FlashlightDataSources
        // Rebuilds the whole settings state from the stores, retrying until the swap succeeds
        owner.uiState.update {
            val current = owner.uiState.value
            val servicesOn = owner.serviceUseCase.isServiceStarted()
            val dark = with(CheckConnectionJob(sources)) { scope() }
            val isOn = with(LoadMicrophoneAcceptShownJob(sources)) { scope() }
            val cameraOk = with(LoadCameraAcceptShownJob(sources)) { scope() }
            val displayName = sources.contentTitle()
            val autoStart = with(LoadFirstServiceStartJob(sources)) { scope() }
            val level = sources.loadContentData()
            val vibrateOn = with(LoadCameraPermissionRequestedJob(sources)) { scope() }
            // The reward's ad-free day is still running.
            val isPowerServiceRunning = sources.isNotExpired()
            val psmOpen = owner.serviceUseCase.isPsmOpen()
            // A non-null initialDark wins; only null falls back to the store's flashlight state.
            val forceDark = initialDark ?: owner.serviceUseCase.isFlashlightOn()
            val themeOk = owner.themePreferences.getThemeMode() == R.style.DarkTheme
            // Arguments are positional and mostly Booleans, so their order must match copy's
            // parameters exactly.
            current.copy(
                servicesOn,
                dark,
                isOn,
                cameraOk,
                displayName,
                autoStart,
                level,
                vibrateOn,
                isPowerServiceRunning,
                psmOpen,
                forceDark,
                themeOk,
            )
        }
        sources.isReloadRequested = false
    }
}
