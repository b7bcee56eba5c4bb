/*
 * Reports a failed interstitial show, sending the same failure event as the load-failure logger.
 */
package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.adIntFailTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes screenName, placementId and code unchanged and runs on the IO dispatcher.
 */
internal suspend fun AdsViewModel.logInterstitialShowFail(placementId: String, code: Int) {
    withContext(Dispatchers.IO) {
        // Throws ClassCastException before sending unless analytics is an AnalyticsTracker.
        adIntFailTask(analytics as AnalyticsTracker, screenName, placementId, code)
    }
}
