package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.adIntFailTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same call as saveIndexedKey: screenName, key and value go to AdIntFailTask.
 */
internal suspend fun AdsViewModel.loadIndexedKey(key: String, value: Int) {
    withContext(Dispatchers.IO) {
        adIntFailTask(analytica as AnalyticsTracker, screenName, key, value)
    }
}
