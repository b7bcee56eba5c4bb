package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.sendAdIntShowJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pairs the current screenName with the key and runs on the IO dispatcher.
 */
internal suspend fun AdsViewModel.loadKeyedValue(key: String) {
    withContext(Dispatchers.IO) {
        (analytica as AnalyticsTracker).sendAdIntShowJob(screenName, key)
    }
}
