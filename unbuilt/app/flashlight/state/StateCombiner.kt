package app.flashlight.state

import flashlight.by.whistle.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class StateCombiner(
    private val owner: SettingsViewModel,
    private val initialDark: Boolean?,
) {
    /**
     * Every load runs inside the update lambda, so a retry repeats all twelve reads.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Rebuilds the whole settings state from the stores, retrying until the swap succeeds
        owner.stateHolder.update {
            val current = owner.stateHolder.value
            val servicesOn = owner.flashlightStateStore.isServiceStarted()
            val dark = owner.flashlightDataSources.loadFlag()
            val isOn = owner.flashlightDataSources.loadFlashOn()
            val cameraOk = owner.flashlightDataSources.loadCameraOk()
            val displayName = owner.flashlightDataSources.loadFlashlightString()
            val autoStart = owner.flashlightDataSources.loadAutoStart()
            val level = owner.flashlightDataSources.loadLevel()
            val vibrateOn = owner.flashlightDataSources.loadVibrateOn()
            // first() suspends until the session flow emits once, then keeps only that value.
            val isPowerServiceRunning = owner.sessionCounter.source.hasStartedServiceInSession().first()
            val psmOpen = owner.flashlightStateStore.isPsmOpen()
            // A non-null initialDark wins; only null falls back to the store's flashlight state.
            val forceDark = initialDark ?: owner.flashlightStateStore.isFlashlightOn()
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
        owner.flashlightDataSources.setReloadRequested(false)
    }
}
