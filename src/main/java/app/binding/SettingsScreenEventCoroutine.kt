/*
 * A callable object that logs a "Settings" screen view through the settings fragment's analytics.
 */
package app.binding

import flashlight.by.whistle.view.SettingsFragment

class SettingsScreenEventCoroutine(
    private val fragment: SettingsFragment,
) {
    suspend operator fun invoke() {
        // Logs a screen view, unlike the load step's two button events.
        fragment.analytics.logScreenEvent("Settings")
    }
}
