/*
 * Counts a themes-button press in analytics.
 */
package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.themesButtonCountTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes the fixed "Settings" label and runs on the IO dispatcher.
 */
internal suspend fun AdsViewModel.logThemesButton() {
    withContext(Dispatchers.IO) {
        // Throws ClassCastException unless analytics is an AnalyticsTracker, and the caller waits
        // until the count is sent.
        themesButtonCountTask(analytics as AnalyticsTracker, "Settings")
    }
}
