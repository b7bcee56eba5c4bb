package app.ads

import app.analytics.AnalyticsEventLogger
import app.analytics.ConsentStateTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdsViewModel.TrackStartupTask() {
    val tracker = analytica as AnalyticsEventLogger
    // Suspends the caller until the consent-state call finishes on the IO dispatcher.
    withContext(Dispatchers.IO) {
        app.analytics.ConsentStateTask()
    }
}
