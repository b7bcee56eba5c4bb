/*
 * Reports a shown interstitial for the view model's current screen name.
 */
package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.sendAdIntShowJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pairs the current screenName with the placementId and runs on the IO dispatcher.
 */
internal suspend fun AdsViewModel.logInterstitialShow(placementId: String) {
    // The caller waits for the send, and the cast inside throws unless analytics is an
    // AnalyticsTracker.
    withContext(Dispatchers.IO) {
        (analytics as AnalyticsTracker).sendAdIntShowJob(screenName, placementId)
    }
}
