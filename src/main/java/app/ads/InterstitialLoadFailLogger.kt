/*
 * Reports a failed interstitial load on the IO dispatcher, and the caller suspends until the
 * report is done.
 */
package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.adIntFailTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same call as logInterstitialShowFail: screenName, placementId and code go to AdIntFailTask.
 */
internal suspend fun AdsViewModel.logInterstitialLoadFail(placementId: String, code: Int) {
    withContext(Dispatchers.IO) {
        // Throws ClassCastException unless analytics is an AnalyticsTracker.
        adIntFailTask(analytics as AnalyticsTracker, screenName, placementId, code)
    }
}
