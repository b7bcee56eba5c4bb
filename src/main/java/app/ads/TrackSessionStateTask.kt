/*
 * Runs sessionStateTask on the IO dispatcher, so the session's startup events are logged and the
 * tracker is then enabled.
 */
package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.sessionStateTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdsViewModel.TrackSessionStateTask() {
    val tracker = analytics as AnalyticsTracker
    // Suspends the caller until the session-state call finishes on the IO dispatcher.
    withContext(Dispatchers.IO) {
        sessionStateTask(tracker)
    }
}
