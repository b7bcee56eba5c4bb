package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.adIntFailTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes screenName, key and value unchanged and runs on the IO dispatcher.
 */
internal suspend fun AdsViewModel.saveIndexedKey(key: String, value: Int) {
    withContext(Dispatchers.IO) {
        adIntFailTask(analytica as AnalyticsTracker, screenName, key, value)
    }
}
