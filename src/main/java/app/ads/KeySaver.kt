package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.sendAdIntStartJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends screenName with the key through SendAdIntStartJob on the IO dispatcher.
 */
internal suspend fun AdsViewModel.saveKey(key: String) {
    withContext(Dispatchers.IO) {
        (analytica as AnalyticsTracker).sendAdIntStartJob(screenName, key)
    }
}
