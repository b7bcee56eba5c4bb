/*
 * A callable object that logs a settings tap through the settings fragment's analytics.
 */
package app.binding

import flashlight.by.whistle.view.SettingsFragment

class SettingsButtonEventsCoroutine(
    private val fragment: SettingsFragment,
) {
    suspend operator fun invoke() {
        // Records one "Settings" tap as two events: main button and flash button.
        fragment.analytics.logMainButtonEvent("Settings")
        // Runs only after the first log returns, so if that call throws, this one is skipped.
        fragment.analytics.logFlashButtonEvent("Settings")
    }
}
