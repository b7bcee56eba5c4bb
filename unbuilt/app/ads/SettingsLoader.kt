package app.ads

import app.analytics.ThemesButtonCountTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes the fixed "Settings" label and runs on the IO dispatcher.
 */
private suspend fun ContentViewModel.loadSettings() {
    withContext(Dispatchers.IO) {
        app.analytics.ThemesButtonCountTask("Settings")
    }
}
