/*
 * Reports the start of an interstitial for the current screen.
 */
package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.sendAdIntStartJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends screenName with the placementId through SendAdIntStartJob on the IO dispatcher.
 */
internal suspend fun AdsViewModel.logInterstitialStart(placementId: String) {
    // The cast inside throws unless analytics is an AnalyticsTracker, and the caller waits until
    // the send returns.
    withContext(Dispatchers.IO) {
        (analytics as AnalyticsTracker).sendAdIntStartJob(screenName, placementId)
    }
}
